/*
 * Exchanges an OAuth authorization code plus app id and secret for a WxAccessTokenEntity, with
 * grant_type fixed in the URL.
 */
package com.cymevio.zgbx.rest.service;

import com.cymevio.zgbx.rest.entity.user.WxAccessTokenEntity;

import retrofit.http.GET;
import retrofit.http.Query;

public interface WxAuthService {
    @GET("/oauth2/access_token?&grant_type=authorization_code")
    rx.Observable<WxAccessTokenEntity> getWXAccessToken(@Query("appid") String appId, @Query("secret") String appSecret, @Query("code") String code);
}
