/*
 * Gson model for a like reply: the top level carries the status fields and DataBean holds the like
 * record. @SerializedName binds oper_code to operCode, so the Java field can be renamed as long as
 * the annotation keeps the server key.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞数据
 */
public class CircleLikeEntity {

    @SerializedName("data")
    private DataBean data;
    /**
     * desc and message are Object, so Gson stores null, a String or any other JSON type there.
     */
    @SerializedName("desc")
    private Object desc;
    @SerializedName("message")
    private Object message;
    @SerializedName("oper_code")
    private int operCode;

    public DataBean getData() {
        return data;
    }

    public Object getDesc() {
        return desc;
    }

    public Object getMessage() {
        return message;
    }

    public int getOperCode() {
        return operCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setOperCode(int operCode) {
        this.operCode = operCode;
    }

    /**
     * Static nested, so it can be created without an outer instance. isDeleted here is Object, not
     * the int that CircleDynamicEntity uses.
     */
    public static class DataBean {

        /**
         * Both ids are long, and missing keys leave them at 0.
         */
        @SerializedName("activeId")
        private long activeId;
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("id")
        private long id;
        @SerializedName("isDeleted")
        private Object isDeleted;
        @SerializedName("userId")
        private String userId;

        public long getActiveId() {
            return activeId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public long getId() {
            return id;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Setters store values unchanged, with no checks.
         */
        public void setActiveId(long activeId) {
            this.activeId = activeId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
