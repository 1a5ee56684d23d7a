/*
 * Carries one news article, whether it comes from a paged list or from the by-id detail request,
 * and is Serializable so an instance can be written with Java serialization.
 */
package com.cymevio.zgbx.rest.entity.news;

import java.io.Serializable;

/**
 * 资讯 实体
 */
public class NewsEntity implements Serializable {
    public long id;
    public String title;
    public String contents;
    public String abstracts;
    public int newsTypeId;
    public String newsTypeName;
    public int modeType;
    public String createTime;
    public String updateTime;
    public String publishTime;
    public String viewInWeb;
    public String viewInWX;
    public String viewInApp;
    public String sourceId;
    public String sourceName;
    public int topIndex;
    /**
     * Stored as an int here, while AdvertEntity and NewsVideoEntity keep their read counts as
     * Strings.
     */
    public int readTimes;
    public int categoryId;
    public String categoryName;
    public long timeStamp;
    public String links;
    public String logo;
    /**
     * Starts false, so an entry counts as a plain article unless something sets it.
     */
    public boolean isAd = false;
    /**
     * Defaults to 1 when nothing overrides it; RollEntity and AdvertEntity declare the same flag
     * with no default.
     */
    public int isShare = 1;

}
