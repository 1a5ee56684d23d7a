/*
 * Access-token answer from WeChat OAuth; the snake_case field names match the keys of that
 * response.
 */
package com.cymevio.zgbx.rest.entity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * 微信返回的access_token的实体数据
 */
public class WxAccessTokenEntity extends BaseEntity {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String unionid;

}
