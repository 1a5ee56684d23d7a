/*
 * Describes one video item; unlike NewsEntity, nearly every field is a String, including id,
 * readTimes and topIndex, so any numeric use needs parsing first.
 */
package com.cymevio.zgbx.rest.entity.news;

import java.io.Serializable;

/**
 * 视频实体
 */
public class NewsVideoEntity implements Serializable {
    /**
     * Kept as text, which matches the String id path parameters of getVideoLinkById and
     * postVideoReadTimes.
     */
    public String id;
    public String title;
    public String abstracts;
    public String logo;
    public String categoryId;
    public String categoryName;
    /**
     * The only int field in the class.
     */
    public int classificationId;
    public String classificationName;
    public String typeId;
    public String typeName;
    public String length;
    public String time;
    public String readTimes;
    public String shareLinks;
    public String links;
    public String modeType;
    public String topIndex;
    public String sourceId;
    public String createTime;
    public String updateTime;
    public String publishTime;
    public String sourceName;
    public String viewInWeb;
    public String viewInWX;
    public String viewInApp;

}
