/*
 * Gson model of the publish reply: status code, message and, in data, the created post as a Data
 * object, which is null if absent.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to publishing a circle post; data is the new post.
 */
public class IssuEntity {

    @SerializedName("oper_code")
    private int operCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getOperCode() {
        return operCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
