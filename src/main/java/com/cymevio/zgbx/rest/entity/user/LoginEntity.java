/*
 * Login result made of the inherited BaseEntity part plus the LoginUser in tag.
 */
package com.cymevio.zgbx.rest.entity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * 登录 返回结果实体
 */
public class LoginEntity extends BaseEntity{
    public LoginUser tag;

}
