/*
 * Gson model of the like-list reply: a status code, a server message and the liking users, each
 * with an id, nickname and avatar string, all read through getters.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users who liked a circle post.
 */
public class CircleLikeListEntity {

    @SerializedName("oper_code")
    private int operCode;
    @SerializedName("message")
    private String message;
    /**
     * No initializer, so this is null when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public int getOperCode() {
        return operCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("userId")
        private String userId;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("avatar")
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
