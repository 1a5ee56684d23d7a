/*
 * Builds the province tree from SAX start tags alone. Each province is appended to the result and
 * becomes current, and each city goes under the current province and becomes current. Each
 * district goes under the current city. End tags and text are ignored, so nesting follows document
 * order only.
 */
package com.cymevio.zgbx.utils.model.parser;

import com.cymevio.zgbx.utils.model.CityEntity;
import com.cymevio.zgbx.utils.model.DistrictEntity;
import com.cymevio.zgbx.utils.model.ProvinceEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/province_data.xml: province elements holding city elements holding district
 * elements, each with name and id attributes.
 */
public class ProvinceXmlHandler extends DefaultHandler {

    private final List<ProvinceEntity> provinces = new ArrayList<>();
    /**
     * The latest province and city seen; a new province leaves city as it was.
     */
    private ProvinceEntity province;
    private CityEntity city;

    public List<ProvinceEntity> getProvinces() {
        return provinces;
    }

    // The same list as getProvinces.
    public List<ProvinceEntity> getDataList() {
        return provinces;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Tags are matched on qName, the name as written in the file.
        if ("province".equals(qName)) {
            province = new ProvinceEntity(attributes.getValue("name"), attributes.getValue("id"));
            provinces.add(province);
        } else if ("city".equals(qName)) {
            city = new CityEntity(attributes.getValue("name"), attributes.getValue("id"));
            province.getCities().add(city);
        } else if ("district".equals(qName)) {
            city.getDistricts().add(new DistrictEntity(attributes.getValue("name"), attributes.getValue("id")));
        }
    }

}
