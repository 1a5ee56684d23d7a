/*
 * Gson model of the comment-post reply: only a status code and a server message, read through
 * getters.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to posting a comment on a circle post.
 */
public class PostReplyEntity {

    @SerializedName("oper_code")
    private int operCode;
    @SerializedName("message")
    private String message;

    public int getOperCode() {
        return operCode;
    }

    public String getMessage() {
        return message;
    }
}
