/*
 * Upload endpoints: the avatar is sent as a multipart part named file, with its result delivered
 * to a callback, and a new post is sent as JSON to the actives path through an Observable that
 * sends on subscription.
 */
package com.cymevio.zgbx.rest.service;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.rest.entity.circle.IssuEntity;
import com.cymevio.zgbx.rest.entity.user.AvatarEntity;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UploadService {

    @Multipart
    @POST("/filebase/upload")
    void uploadAvatar(@Part("file") TypedFile file, Callback<AvatarEntity> callback);


    /**
     * 社群模块 - 发布动态
     */
    @POST("/group/v1/gateway/actives")
    rx.Observable<IssuEntity> uploadIssue(@Body JsonObject jb);
}
