/*
 * Flat record for one match news item, read and written directly through public fields, with no
 * accessors or logic.
 */
package com.cymevio.zgbx.rest.entity.match;

public class MatchEntity {

    /**
     * Numeric id, while categoryId, typeId and sourceId below are strings.
     */
    public long id;
    public String title; //标题
    public String abstracts; //摘要
    public String sourceName; //来源
    public String logo; //封面
    public String station; //赛站
    /**
     * All times are plain strings, so any parsing or ordering is left to callers.
     */
    public String createTime; //创建时间
    public String updateTime;//更新时间
    public String publishTime; //发布时间
    public String contentLink;
    public String links;
    public String contents; //内容
    /**
     * An int here, unlike the string categoryId.
     */
    public int classification; //赛事分类
    public String matchTimes;
    public String entryFee;
    public String matchStartAt;
    public String matchEndAt;
    public String enrollStartAt;
    public String enrollEndAt;

    public String modeType; //赛制
    public String location; //地点
    public String engCategoryName;
    public String name;
    public String categoryName;

    public String result; //结果
    public String month;
    public String year;

    public String categoryId;
    public String typeId;
    public String sourceId;
    public String sort;
    public String viewInApp;
    public String viewInWeb;
    public String viewInWX;
    public String typeName;

}
