/*
 * Declares the news, video, advert and match endpoints under /club for Retrofit. Most methods
 * return an RxJava Observable that sends the request on subscription and emits the parsed entity
 * or list. getVersion instead uses Retrofit's callback form: it returns void and delivers a
 * VersionEntity through the Callback. The paging calls take page-row before page-num in their
 * signatures, and some pass these values as ints while others pass Strings.
 */
package com.cymevio.zgbx.rest.service;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.app.VersionEntity;
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.rest.entity.match.MatchListEntity;
import com.cymevio.zgbx.rest.entity.news.AdvertEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.entity.news.NewsListEntity;
import com.cymevio.zgbx.rest.entity.news.NewsVideoListEntity;
import com.cymevio.zgbx.rest.entity.news.RollEntity;
import com.cymevio.zgbx.rest.entity.news.VideoLinkEntity;
import com.cymevio.zgbx.rest.entity.news.VideoTypeEnity;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ClubService {

    /**
     * 新闻模块，功能：获取滚动广告列表
     */
    @GET("/club/roll/list")
    rx.Observable<List<RollEntity>> getRollList();


    /**
     * 新闻模块，功能：获取资讯列表
     * newsType 类型
     * pageNum 页码
     * pageRow     条数
     */
    @GET("/club/news/bytype/{news_type}")
    rx.Observable<NewsListEntity> getNewsListByType(@Path("news_type") int newsType, @Query("page-row") int pageRow, @Query("page-num") int pageNum);


    /**
     * 新闻模块，功能：获取资讯详情
     * id
     */
    @GET("/club/news/byid/{id}")
    rx.Observable<NewsEntity> getNewsById(@Path("id") long newsId);

    /**
     * 新闻模块，功能：获取视频列表
     * videoTypeId 类型
     * pageRow     条数
     * pageNum 页码
     */
    @GET("/club/video/byvideotype/{id}")
    rx.Observable<NewsVideoListEntity> getVideoListByType(@Path("id") int videoTypeId, @Query("page-row") String pageRow, @Query("page-num") String pageNum);


    /**
     * 新闻模块，功能：获取视频分类列表
     */
    @GET("/club/video/allvideotype")
    rx.Observable<List<VideoTypeEnity>> getVideoTypeData();

    /**
     * 新闻模块，功能：阅读量增加
     * id
     */
    @POST("/club/news/times/{id}")
    rx.Observable<BaseEntity> postNewsReadTimes(@Path("id") long newsId, @Body Map<String, String> params);

    /**
     * 新闻模块，功能：视频播放量增加
     * id
     */
    @POST("/club/video/times/{id}")
    rx.Observable<BaseEntity> postVideoReadTimes(@Path("id") String videoId, @Body Map<String, String> params);

    /**
     * 新闻模块，功能：获取广告列表
     * newsType 类型
     */
    @GET("/club/advert/bytype/{news_type}")
    rx.Observable<List<AdvertEntity>> getAdvertListByType(@Path("news_type") int newsType);



    /**
     * 新闻模块，功能：获取视频播放链接
     * id
     */
    @GET("/club/video/linksbyid/{id}")
    rx.Observable<VideoLinkEntity> getVideoLinkById(@Path("id") String id);

    /**
     * 新闻模块，功能：获取赛事平台
     */
    @GET("/club/match/bytype/{match_type}")
    rx.Observable<MatchListEntity> getMatchListByType(@Path("match_type") int matchType, @Query("page-row") int pageRow, @Query("page-num") int pageNum);

    /**
     * 新闻模块，功能：获取联赛列表
     */
    @GET("/club/match/categories")
    rx.Observable<List<MatchEntity>> getMatchCategoryList();


    /**
     * 新闻模块，功能：按联赛获取赛事列表
     */
    @GET("/club/match/bycategory/{id}")
    rx.Observable<MatchListEntity> getMatchCategoryListById(@Path("id") long id,@Query("page-row") String pageRow, @Query("page-num") String pageNum);


    /**
     * 新闻模块，功能：获取子分类列表
     */
    @GET("/club/association/bytype/{id}")
    rx.Observable<List<MatchEntity>> getAssociationById(@Path("id") int id);

    /**
     *  检查app更新
     * */
    @POST("/users/validateversion")
    void getVersion(@Body JsonObject jb, Callback<VersionEntity> callback);


}
