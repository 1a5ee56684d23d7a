/*
 * One rolling-list entry as returned by getRollList; sort is a String here, while AdvertEntity
 * stores sort as an int.
 */
package com.cymevio.zgbx.rest.entity.news;

public class RollEntity {
    public long id;
    public int typeId;
    public String typeTitle;
    public String title;
    public String logo;
    public String abstracts;
    public String links;
    public String state;
    public String publishTime;
    public String sort;
    public int isClick;
    public int isShare;

}
