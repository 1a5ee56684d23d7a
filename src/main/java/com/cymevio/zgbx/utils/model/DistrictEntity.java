/*
 * Holds a district's name and id; either is null when its attribute is missing from the file.
 */
package com.cymevio.zgbx.utils.model;

/**
 * A district of assets/province_data.xml.
 */
public class DistrictEntity {

    private final String name;
    private final String id;

    public DistrictEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

}
