/*
 * Advertisement record whose fields are private behind getters and setters; the @SerializedName
 * keys tie each field to its JSON name, so a field can be renamed without losing the mapping as
 * long as the annotation stays the same.
 */
package com.cymevio.zgbx.rest.entity.user;

import com.google.gson.annotations.SerializedName;

public class AdvertisementEntity {
    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private String image;

    @SerializedName("isOnline")
    private int isOnline;


    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
