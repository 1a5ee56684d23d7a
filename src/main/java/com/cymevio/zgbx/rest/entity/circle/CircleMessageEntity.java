/*
 * Gson model of one page of the user's circle messages. Each entry names its kind, sender and
 * text, plus a target object that may hold the parent item being answered and that item's author.
 * All members are read-only except ParentUserBean's public nickName. MyMessageActivity checks the
 * status code and treats the last entry's timestamp as its paging cursor.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the current user's circle messages (likes, comments and replies).
 */
public class CircleMessageEntity {

    /**
     * MyMessageActivity treats 1 as success and shows message for any other value.
     */
    @SerializedName("oper_code")
    private int operCode;
    @SerializedName("message")
    private String message;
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

        /** "PRAISE_ME_ACTIVE", "COMMENT_ME_COMMENT" or "COMMENT_ME_REPLY". */
        @SerializedName("type")
        private String type;
        @SerializedName("content")
        private String content;
        @SerializedName("fromUserId")
        private String fromUserId;
        /**
         * Sender's display data; the sender's id is the separate fromUserId above.
         */
        @SerializedName("from")
        private FromBean from;
        @SerializedName("target")
        private TargetBean target;
        @SerializedName("updatedAt")
        private String updatedAt;
        /**
         * Kept as a string. MyMessageActivity parses the last entry's value with Long.parseLong to
         * request older messages.
         */
        @SerializedName("timestamp")
        private String timestamp;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public FromBean getFrom() {
            return from;
        }

        public TargetBean getTarget() {
            return target;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    public static class FromBean {

        @SerializedName("nickName")
        private String nickName;
        @SerializedName("avatar")
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class TargetBean {

        /**
         * Kept as the raw int the server sends; no boolean mapping is done here.
         */
        @SerializedName("isDeleted")
        private int isDeleted;
        @SerializedName("parent")
        private ParentBean parent;

        public int getIsDeleted() {
            return isDeleted;
        }

        public ParentBean getParent() {
            return parent;
        }
    }

    public static class ParentBean {

        @SerializedName("content")
        private String content;
        @SerializedName("deleteReason")
        private String deleteReason;
        @SerializedName("user")
        private ParentUserBean user;

        public String getContent() {
            return content;
        }

        public String getDeleteReason() {
            return deleteReason;
        }

        public ParentUserBean getUser() {
            return user;
        }
    }

    public static class ParentUserBean {

        /**
         * A public field with no getter, unlike the other nested beans.
         */
        @SerializedName("nickName")
        public String nickName;
    }
}
