/*
 * Models a JSON reply listing attention relations, mapped field by field by Gson through the
 * @SerializedName keys. The top level carries operCode, free-form desc and message, and a data
 * list of DataBean records. Each record links two users by id strings and also embeds both
 * profiles as FansBean and UserBean. The classes hold no logic: Gson fills the private fields when
 * parsing, and callers read them back through getters or build instances through setters. Fields
 * missing from the JSON stay at Java defaults, which is null for objects and 0 for ints.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAttentionEntity {

    /**
     * Declared as Object so Gson accepts any JSON type here: a string stays String, a number
     * becomes Double, an object becomes a map and null stays null. Callers must check the runtime
     * type before casting, and message below works the same way.
     */
    @SerializedName("desc")
    private Object desc;
    @SerializedName("message")
    private Object message;
    /**
     * Kept as a primitive int, so a missing or null oper_code reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("oper_code")
    private int operCode;

    /**
     * Null when the reply has no data key, but an empty list when the key holds an empty JSON
     * array, so callers need to handle both cases.
     */
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this entity.
     */
    public List<DataBean> getData() {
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

    /**
     * Stores the given reference as is, so a later change to the caller's list also shows up here.
     */
    public void setData(List<DataBean> data) {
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
     * One attention record, holding the ids of both sides as strings, its own numeric id, two int
     * status values, string timestamps and the two embedded profiles.
     */
    public static class DataBean {
        /**
         * Read as String here, while the nested profile classes type their createdAt as Object, so
         * the same JSON key is handled differently at the two levels.
         */
        @SerializedName("createdAt")
        private String createdAt;

        /**
         * Embedded profile under the fans key. Its own userId is separate from fansId below, and
         * nothing here keeps the two equal.
         */
        @SerializedName("fans")
        private FansBean fans;
        @SerializedName("fansId")
        private String fansId;
        @SerializedName("id")
        private int id;
        /**
         * Stored as a raw int with no range check, so whatever integer the server sends is kept
         * unchanged, and a missing key gives 0.
         */
        @SerializedName("isBlock")
        private int isBlock;
        /**
         * Handled the same way as isBlock: a raw int that is 0 when absent.
         */
        @SerializedName("isFriend")
        private int isFriend;
        @SerializedName("updatedAt")
        private String updatedAt;

        /**
         * Embedded profile under the user key. As with fans, its userId is not tied to the userId
         * string below.
         */
        @SerializedName("user")
        private UserBean user;
        @SerializedName("userId")
        private String userId;

        public String getCreatedAt() {
            return createdAt;
        }

        public FansBean getFans() {
            return fans;
        }

        public String getFansId() {
            return fansId;
        }

        public int getId() {
            return id;
        }

        public int getIsBlock() {
            return isBlock;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public UserBean getUser() {
            return user;
        }

        public String getUserId() {
            return userId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFans(FansBean fans) {
            this.fans = fans;
        }

        public void setFansId(String fansId) {
            this.fansId = fansId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsBlock(int isBlock) {
            this.isBlock = isBlock;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Profile for the fans side. Its fields and JSON keys match UserBean one for one, but the
         * two are distinct types, so a FansBean cannot be passed where a UserBean is expected
         * without copying fields across.
         */
        public static class FansBean {
            @SerializedName("attentionCount")
            private int attentionCount;
            @SerializedName("avatar")
            private String avatar;
            /**
             * birth, createdAt, sex and updatedAt are typed Object, so each may arrive as a
             * string, a Double, a map or null depending on the JSON, and readers must test the
             * runtime type.
             */
            @SerializedName("birth")
            private Object birth;
            @SerializedName("createdAt")
            private Object createdAt;
            @SerializedName("fansCount")
            private int fansCount;
            @SerializedName("level")
            private int level;
            /**
             * Text label delivered alongside the numeric level. The class does not derive one from
             * the other.
             */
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
             * Wildcard list that Gson fills with its generic values, such as maps for JSON objects
             * and Double for numbers, so elements need a type check before use.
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

            public String getUserId() {
                return userId;
            }

            /**
             * Returns the stored list itself. Through List<?> callers can add only null, but they
             * can still remove items from the shared list.
             */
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
         * Profile for the user side, the same field for field as FansBean. A change to one class's
         * JSON keys has to be mirrored in the other if both profiles are to parse alike.
         */
        public static class UserBean {
            @SerializedName("attentionCount")
            private int attentionCount;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("birth")
            private Object birth;
            @SerializedName("createdAt")
            private Object createdAt;
            @SerializedName("fansCount")
            private int fansCount;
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
             * Same wildcard handling as FansBean.tagList: element types depend on the JSON and
             * must be checked at runtime.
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
    }
}
