/*
 * One page of videos with the same paging counters as NewsListEntity.News, but with no outer
 * wrapper and no second list.
 */
package com.cymevio.zgbx.rest.entity.news;

import java.util.List;

public class NewsVideoListEntity {
    public int totalItemNumber;
    public int totalPageNumber;
    public int pageSize;
    public int pageNo;
    public int next;
    public int prev;
    public boolean hasPrev;
    public boolean hasNext;
    public boolean needPage;
    public List<NewsVideoEntity> list;
}
