/*
 * Gson model of one post image holding only its file URL string. Serializable with a fixed
 * serialVersionUID, so serialized instances stay readable after unrelated class changes.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image attached to a circle post.
 */
public class ImageListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("fileUrl")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
