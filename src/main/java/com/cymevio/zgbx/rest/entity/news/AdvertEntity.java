/*
 * Holds one advert entry from the advert list endpoint in public fields; readTimes and publishTime
 * arrive as text rather than numbers.
 */
package com.cymevio.zgbx.rest.entity.news;

/**
 * 广告 实体
 */
public class AdvertEntity {
    public long id;
    public String title;
    public String logo;
    public String links;
    public int newsTypeId;
    public String newsTypeName;
    public String timeStamp;
    public String publishTime;
    public String readTimes;
    public int sort;
    public int isShare;

}
