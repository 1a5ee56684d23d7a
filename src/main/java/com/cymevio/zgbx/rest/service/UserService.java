/*
 * Declares the Retrofit endpoints for the user account backend: verification codes, registration,
 * password and phone-number changes, token checks, login by phone, token or third-party
 * authorization, profile reads and edits, logout, device token upload, feedback and splash
 * advertisements. Methods that return rx.Observable send their request only when subscribed and
 * emit the parsed entity. The void methods that take a trailing Callback run asynchronously and
 * report the parsed result or the error to that callback. Path values such as phone numbers are
 * put into the URL, and the remaining request fields travel as a JSON body built from a Map or a
 * Gson JsonObject.
 */
package com.cymevio.zgbx.rest.service;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.user.AdvertisementEntity;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.rest.entity.user.ModificationDataEntity;
import com.cymevio.zgbx.rest.entity.user.User;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Each call sends the phone number or id in the path and everything else, such as password, code
 * or token, in the body. Callers must put the field names the server expects into the map or
 * JsonObject, because nothing here checks them.
 */
public interface UserService {
    /**
     * POST /users/sendcode/{phone} 发送验证码
     */
    @POST("/users/sendcode/{phone}")
    rx.Observable<BaseEntity> getVerifyCode(@Path("phone") String phone, @Body Map<String, ?> map);

    /**
     * POST /users/register/{phone} 注册用户，password 与 code 放在请求体
     */
    @POST("/users/register/{phone}")
    rx.Observable<LoginEntity> register(@Path("phone") String phone, @Body Map<String, ?> map);

    /**
     * POST /users/validatetoken 验证Token是否有效
     */
    @POST("/users/validatetoken")
    rx.Observable<BaseEntity> checkToken(@Body Map<String, ?> map);

    /**
     * POST /users/tokenlogin Token登录
     */
    @POST("/users/tokenlogin")
    rx.Observable<LoginEntity> tokenLogin(@Body Map<String, ?> map);

    /**
     * 验证码重置密码，password 与 code 放在请求体
     */
    @POST("/users/resetpassword/{phone}")
    rx.Observable<BaseEntity> resetPassword(@Path("phone") String phone, @Body Map<String, ?> map);

    /**
     * 验证验证码，code 放在请求体
     */
    @POST("/users/validatecode/{phone}")
    rx.Observable<BaseEntity> checkVerifyCode(@Path("phone") String phone, @Body Map<String, ?> map);

    /**
     * 验证手机号是否注册过
     */
    @POST("/users/validatemobile/{phone}")
    rx.Observable<BaseEntity> validateMobile(@Path("phone") String phone, @Body Map<String, ?> map);

    /**
     * password 放在请求体
     */
    @POST("/users/login/{mobileNum}")
    void postLogin(@Path("mobileNum") String mobileNum, @Body Map<String, ?> params,
                   Callback<LoginEntity> callback);

    /**
     * password 与 checkCode 放在请求体
     */
    @POST("/users/binduser/{mobileNum}")
    void bindPhone(@Path("mobileNum") String mobileNum,
                   @Body JsonObject jsonObject, Callback<BaseEntity> callback);

    /**
     * Changes the phone number bound to the account. Like bindPhone, it takes a JsonObject body
     * and answers through the Callback, so the result arrives asynchronously rather than as a
     * return value.
     */
    @POST("/users/resetmobile/{mobileNum}")
    void resetMobile(@Path("mobileNum") String mobileNum,
                     @Body JsonObject jsonObject, Callback<BaseEntity> callback);


    /**
     * POST /users/authorizedlogin/v2/{authorizedtypeid}/{openid}/{unionid} 授权登录，accesstoken 与 refreshtoken 放在请求体
     */
    @POST("/users//authorizedlogin/v2/{authorizedtypeid}/{openid}/{unionid}")
    rx.Observable<LoginEntity> postThirdLogin(@Path("authorizedtypeid") int authorizedtypeid, @Path("openid") String openid, @Path("unionid") String unionid,@Body Map<String, ?> map);

    /**
     * PUT 用户完善资料
     */
    @PUT("/users/completeinfo")
    void putUserInfo(@Body JsonObject infoObject,Callback<ModificationDataEntity> callback);



    /**
     * POST 获取用户信息
     */
    @POST("/users/selectUserbytoken")
    void postUserInfo(@Body JsonObject json,Callback<UserInfoPhone> callback);


    /**
     * app退出
     */
    @POST("/users/logout")
    rx.Observable<BaseEntity> logout(@Body Map<String, ?> map);

    /**
     * 上传DeviceToken
     */
    @POST("/users/upload-device")
    rx.Observable<BaseEntity> uploadDeviceToken(@Body Map<String, ?> map);


    /**
     * 发送反馈意见
     */
    @POST("/users/sendfeedback")
    rx.Observable<BaseEntity> sendFeedBack(@Body Map<String, ?> map);

    /**
     * GET /users/selectUserById/{id} 获取用户信息
     */
    @GET("/users/selectUserById/{id}/")
    rx.Observable<User> selectUserById(@Path("id") String id);
    /**
     * GET 获取其他用户信息
     */
    @GET("/users/getuserbyid/{UsreId}")
    rx.Observable<UserInfoPhone> getOtherUserInfo(@Path("UsreId") String userId);
    /**
     * 获取广告
     */
    @GET("/users/app-splash/list/")
    rx.Observable<ArrayList<AdvertisementEntity>> getDataAd(@Query("isOnline") int isOnline);
}
