/*
 * Gson model of one circle post. The top level holds the post text, counters, flags and
 * timestamps; UserBean holds the user record, ImageListBean the attached files and ReplyListBean
 * entries the replies. @SerializedName binds each field to a JSON key, so Java names can change as
 * long as the annotation keeps the key. Keys missing from a reply leave Java defaults: 0 for
 * numbers and null for strings, objects and lists. Getters and setters only read and write fields
 * and derive nothing.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleDynamicEntity {

    @SerializedName("content")
    private String content;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: null, a String, a Double for
     * a number, or a map or list for nested values. Callers must check the type before use.
     */
    @SerializedName("deleteReason")
    private Object deleteReason;
    /**
     * long, unlike the int counters, so ids above 2,147,483,647 still parse.
     */
    @SerializedName("id")
    private long id;
    /**
     * Kept as the raw int from the server; nothing here maps it to a boolean.
     */
    @SerializedName("isDeleted")
    private int isDeleted;
    @SerializedName("isPraised")
    private int isPraised;
    @SerializedName("postedAt")
    private String postedAt;
    /**
     * The int counters make Gson reject a value outside int range or with a fractional part, and
     * that fails the whole parse.
     */
    @SerializedName("praiseCount")
    private int praiseCount;
    @SerializedName("replyCount")
    private int replyCount;
    /**
     * Kept apart from the date strings; nothing here converts between them.
     */
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Null when the reply has no user object, so callers reading user details must check it first.
     */
    @SerializedName("user")
    private UserBean user;
    @SerializedName("userAtTag")
    private Object userAtTag;
    @SerializedName("userId")
    private String userId;
    /**
     * Null, not empty, when the key is absent, so callers must check before iterating.
     */
    @SerializedName("imageList")
    private List<ImageListBean> imageList;
    @SerializedName("replyList")
    private List<ReplyListBean> replyList;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeleteReason() {
        return deleteReason;
    }

    public long getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public UserBean getUser() {
        return user;
    }

    public Object getUserAtTag() {
        return userAtTag;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this entity.
     */
    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * Setters do no checks and store null or any value as given.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleteReason(Object deleteReason) {
        this.deleteReason = deleteReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserAtTag(Object userAtTag) {
        this.userAtTag = userAtTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * Works like the other getters: returns the reply list as stored, or null if the key was
     * absent.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * Static nested, so Gson and other code can create it without an enclosing
     * CircleDynamicEntity.
     */
    public static class UserBean {
        @SerializedName("attentionCount")
        private int attentionCount;
        @SerializedName("avatar")
        private String avatar;
        /**
         * birth, createdAt, sex and updatedAt are Object, so each holds whatever JSON type Gson
         * read for it, or null.
         */
        @SerializedName("birth")
        private Object birth;
        @SerializedName("createdAt")
        private Object createdAt;
        @SerializedName("fansCount")
        private int fansCount;

        /**
         * level and lvName are stored separately as sent; nothing here derives one from the other.
         */
        @SerializedName("level")
        private int level;
        @SerializedName("lvName")
        private String lvName;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("sex")
        private Object sex;
        @SerializedName("topicCount")
        private int topicCount;
        @SerializedName("trueName")
        private String trueName;
        @SerializedName("updatedAt")
        private Object updatedAt;
        @SerializedName("userId")
        private String userId;
        /**
         * A raw List<?>: objects inside become Gson's generic maps, numbers become Double and text
         * becomes String.
         */
        @SerializedName("tagList")
        private List<?> tagList;

        public int getAttentionCount() {
            return attentionCount;
        }

        public String getAvatar() {
            return avatar;
        }

        public Object getBirth() {
            return birth;
        }

        public Object getCreatedAt() {
            return createdAt;
        }

        public int getFansCount() {
            return fansCount;
        }


        public int getLevel() {
            return level;
        }

        public String getLvName() {
            return lvName;
        }

        public String getNickName() {
            return nickName;
        }

        public Object getSex() {
            return sex;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public String getTrueName() {
            return trueName;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        /**
         * This userId and the post's top-level userId are separate fields; nothing here keeps them
         * equal.
         */
        public String getUserId() {
            return userId;
        }

        public List<?> getTagList() {
            return tagList;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirth(Object birth) {
            this.birth = birth;
        }

        public void setCreatedAt(Object createdAt) {
            this.createdAt = createdAt;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }


        public void setLevel(int level) {
            this.level = level;
        }

        public void setLvName(String lvName) {
            this.lvName = lvName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTagList(List<?> tagList) {
            this.tagList = tagList;
        }

    }

    /**
     * Static nested model of one attached file. thumbUrl and title are Object, unlike fileUrl, so
     * they may hold non-string JSON.
     */
    public static class ImageListBean {
        @SerializedName("activeId")
        private long activeId;
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("fileUrl")
        private String fileUrl;
        @SerializedName("id")
        private long id;
        @SerializedName("isDeleted")
        private int isDeleted;
        @SerializedName("thumbUrl")
        private Object thumbUrl;
        @SerializedName("title")
        private Object title;

        /**
         * Kept as a plain String; no allowed values are listed or checked here.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("updatedAt")
        private String updatedAt;
        @SerializedName("userId")
        private String userId;

        public long getActiveId() {
            return activeId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public long getId() {
            return id;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public Object getThumbUrl() {
            return thumbUrl;
        }

        public Object getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Setters store values unchanged, so a Gson-built object and one filled in by hand look
         * the same.
         */
        public void setActiveId(long activeId) {
            this.activeId = activeId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setThumbUrl(Object thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
