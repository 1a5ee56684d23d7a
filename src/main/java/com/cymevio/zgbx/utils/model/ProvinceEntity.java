/*
 * Holds a province's name and id with its city list.
 */
package com.cymevio.zgbx.utils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of assets/province_data.xml with its cities.
 */
public class ProvinceEntity {

    private final String name;
    private final String id;
    /**
     * Handed out itself, not copied, by both getters; ProvinceXmlHandler fills it through
     * getCities.
     */
    private final List<CityEntity> cities = new ArrayList<>();

    public ProvinceEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<CityEntity> getCities() {
        return cities;
    }

    // The same list as getCities.
    public List<CityEntity> getCityList() {
        return cities;
    }

}
