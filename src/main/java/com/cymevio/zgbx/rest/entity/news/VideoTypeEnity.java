/*
 * Gson model of one video category: numeric id, name, logo string and state code, read through
 * getters with no conversion or defaults beyond Java's zero and null.
 */
package com.cymevio.zgbx.rest.entity.news;

import com.google.gson.annotations.SerializedName;

/**
 * One video category of the video tab; state 1 means it is open.
 */
public class VideoTypeEnity {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("state")
    private int state;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getState() {
        return state;
    }
}
