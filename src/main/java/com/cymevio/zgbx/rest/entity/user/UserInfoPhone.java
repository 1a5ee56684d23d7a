/*
 * Response envelope for user profile data: errCode, message, data and success sit beside a Tag
 * that holds the profile and the social counts.
 */
package com.cymevio.zgbx.rest.entity.user;

import java.io.Serializable;

public class UserInfoPhone implements Serializable {

    /**
     * Initialised here, so a newly built instance exposes an empty Tag instead of null until a
     * response replaces it.
     */
    public Tag tag = new Tag();
    public int errCode;
    public String message;
    public String data;
    public boolean success;


    public class Tag implements Serializable {
        public String id;
        public String phoneNumber;
        public String idnum;
        public String name;
        public String birthday;
        public int provinceid;
        public int cityid;
        public int districtid;
        public String nickName;
        public int changeNickNameTimes;
        public String signature;
        public String extra;
        public String portrait;
        public int sex;
        public int roleId;
        public int attentionCount;
        public int fansCount;
        public int topicCount;
    }
}
