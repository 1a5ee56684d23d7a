/*
 * Gson model of the unread count reply. data starts non-null, so a missing "data" key reads as an
 * unread count of 0.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

/**
 * Unread circle message count: {"oper_code":1,"data":{"unreadCount":N}}.
 */
public class MessageCountEntity {

    @SerializedName("oper_code")
    private int operCode;
    @SerializedName("data")
    private DataBean data = new DataBean();

    public int getOperCode() {
        return operCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("unreadCount")
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
