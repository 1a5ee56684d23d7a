/*
 * Serializable result with an error code, a message and a success flag, plus a nested Tag type
 * holding a user id and a mobile number.
 */
package com.cymevio.zgbx.rest.entity.user;

import java.io.Serializable;

public class ModificationDataEntity implements Serializable {

    /**
     * 内部实体类
     */
    public class Tag implements Serializable {
        public String unionuserid;
        public String mobilenum;
    }


    public int errCode;
    public String message;
    public boolean success;
}
