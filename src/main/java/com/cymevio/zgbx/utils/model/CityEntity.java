/*
 * Holds a city's name and id with its district list.
 */
package com.cymevio.zgbx.utils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of assets/province_data.xml with its districts.
 */
public class CityEntity {

    private final String name;
    private final String id;
    /**
     * The list itself is handed out, not a copy, by both getters; ProvinceXmlHandler adds
     * districts through getDistricts.
     */
    private final List<DistrictEntity> districts = new ArrayList<>();

    public CityEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<DistrictEntity> getDistricts() {
        return districts;
    }

    // The same list as getDistricts.
    public List<DistrictEntity> getDistrictList() {
        return districts;
    }

}
