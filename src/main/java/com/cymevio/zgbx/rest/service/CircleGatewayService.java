/*
 * Declares the community gateway endpoints for Retrofit. Each method maps to one HTTP call and
 * returns an RxJava Observable of the parsed response, so nothing is sent until the Observable is
 * subscribed. Ids travel through @Path placeholders, lists take paging through query keys, and
 * write calls send a Gson JsonObject body that the caller builds. Removing a like or a follow uses
 * HTTP DELETE, while deleting a reply or a post is a POST to a delete sub-path.
 */
package com.cymevio.zgbx.rest.service;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleDynamicEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleHomeEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeListEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleMessageEntity;
import com.cymevio.zgbx.rest.entity.circle.MessageCountEntity;
import com.cymevio.zgbx.rest.entity.circle.PostReplyEntity;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CircleGatewayService {
    /**
     * 社群模块 - 获取社群动态
     * page-num     当前页
     * page-row     每页条数
     */
    @GET("/group/v1/gateway/actives")
    rx.Observable<CircleHomeEntity> getCircleHome(@Query("method") String method, @Query("page-num") int pageNum, @Query("page-row") int pageRow, @Query("timestamp") long timestamp);

    /**
     * 社群模块 - 获取我的动态
     * userId用户id
     * page-num     当前页
     * page-row     每页条数
     */
    @GET("/group/v1/gateway/user-actives")
    rx.Observable<CircleHomeEntity> getMyDynamic(@Query("user_id") String userId, @Query("method") String method, @Query("page_num") int pageNum, @Query("page_row") int pageRow, @Query("timestamp") long timestamp);


    /**
     * 社群模块 - 获得用户关注列表
     * userId用户id
     */
    @GET("/group/v1/gateway/user-follows/{user_Id}")
    rx.Observable<UserAttentionEntity> getUserAttentionList(@Path("user_Id") String userId);

    /**
     * 社群模块 - 取消关注
     * userId用户id
     */
    @DELETE("/group/v1/gateway/user-follows/{fans_id}/{user_id}")
    rx.Observable<BaseEntity> deleteAttentionUser(@Path("fans_id") String fansId, @Path("user_id") String userId);


    /**
     * 社群模块 - 关注用户
     * userId用户id
     */
    @POST("/group/v1/gateway/user-follows/{user_id}")
    rx.Observable<BaseEntity> postAttentionUser(@Path("user_id") String userId, @Body JsonObject jb);


    /**
     * 社群模块 - 点赞用户
     * activeId 动态id
     */
    @POST("/group/v1/gateway/actives/{active_id}/praises")
    rx.Observable<CircleLikeEntity> postLikeUser(@Path("active_id") long activeId, @Body JsonObject jb);


    /**
     * 社群模块 - 取消赞用户
     * activeId 动态id
     */
    @DELETE("/group/v1/gateway/actives/{active_id}/praises")
    rx.Observable<BaseEntity> postDeleteLiker(@Path("active_id") long activeId);


    /**
     * 社群模块 -  获取社群动态详情
     * activeId 动态id
     */
    @GET("/group/v1/actives/{active_id}")
    rx.Observable<CircleDynamicEntity> getDynamicData(@Path("active_id") long activeId);


    /**
     * 社群模块 - 获取社群动态详情，评论列表
     * page-num     当前页
     * page-row     每页条数
     */
    @GET("/group/v1/gateway/actives/{active_id}/replies")
    rx.Observable<CircleHomeEntity> getCommentReplies(@Path("active_id") long activeId, @Query("method") String method, @Query("page-num") int pageNum, @Query("page-row") int pageRow, @Query("timestamp") long timestamp);


    /**
     * 社群模块 - 评论
     */
    @POST("/group/v1/gateway/actives/{active_id}/replies")
    rx.Observable<PostReplyEntity> postComment(@Path("active_id") long activeId, @Body JsonObject jb);

    /**
     * 社群模块 - 举报评论
     */
    @POST("/group/v1/gateway/replies/{reply_id}/reports")
    rx.Observable<BaseEntity> postReportComment(@Path("reply_id") long replyId, @Body JsonObject jb);

    /**
     * 社群模块 - 删除评论
     */
    @POST("/group/v1/gateway/replies/{reply_id}/delete")
    rx.Observable<BaseEntity> postDeleteReply(@Path("reply_id") long replyId, @Body JsonObject jb);


    /**
     * 社群模块 - 举报动态
     */
    @POST("/group/v1/gateway/actives/{active_id}/reports")
    rx.Observable<BaseEntity> postReportDynamic(@Path("active_id") long activeId, @Body JsonObject jb);

    /**
     * 社群模块 - 删除动态
     */
    @POST("/group/v1/gateway/actives/{active_id}/delete")
    rx.Observable<BaseEntity> postDeleteDynamic(@Path("active_id") long activeId, @Body JsonObject jb);


    /**
     * 社群模块 - 获取动态的赞
     * activeId 动态id
     */
    @GET("/group/v1/gateway/actives-praisies")
    rx.Observable<CircleLikeListEntity> getLikeList(@Query("activeId") long activeId);

    /**
     * 社群模块 - 获取粉丝列表
     * userId 用户id
     */
    @GET("/group/v1/gateway/user-follow-bys/{user_id}")
    rx.Observable<UserAttentionEntity> getUserLikerList(@Path("user_id") String userId);

    /**
     * 社群模块 - 获取消息条数
     * userId用户的id
     */
    @GET("/group/v1/gateway/message/unread-count/{user_id}")
    rx.Observable<MessageCountEntity> getUserMessageCount(@Path("user_id") String userId);


    /**
     * 社群模块 - 获取消息列表
     * userId用户的id
     */
    @GET("/group/v1/gateway/messages/{user_id}")
    rx.Observable<CircleMessageEntity> getUnReadMessage(@Path("user_id") String userId, @Query("method") String method, @Query("page_num") int page_num, @Query("page_row") int page_row);


    /**
     * 社群模块 - 获取更多消息列表
     * userId用户的id
     */
    @GET("/group/v1/gateway/messages/{user_id}")
    rx.Observable<CircleMessageEntity> getUnReadMessageMore(@Path("user_id") String userId, @Query("method") String method,@Query("timestamp") long timestamp, @Query("page_num") int page_num, @Query("page_row") int page_row);


    /**
     * 社群模块 - 消息全部设为已读
     * userId用户的id
     */
    @POST("/group/v1/gateway/message/set-all-read/{user_id}")
    rx.Observable<BaseEntity> postClearMessageCount(@Path("user_id") String userId, @Body JsonObject jb);
}
