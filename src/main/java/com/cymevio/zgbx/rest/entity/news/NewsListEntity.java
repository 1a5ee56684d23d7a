/*
 * Wraps a paged news response: news carries the paging counters together with that page's
 * articles, and topnews holds a second NewsEntity list alongside the page.
 */
package com.cymevio.zgbx.rest.entity.news;

import java.util.List;

/**
 * 资讯列表 实体
 */
public class NewsListEntity {
    public News news;
    public List<NewsEntity> topnews;

    public class News {
        public int totalItemNumber;
        public int totalPageNumber;
        public int pageSize;
        public int pageNo;
        public int next;
        public int prev;
        public boolean hasPrev;
        public boolean hasNext;
        public boolean needPage;
        public List<NewsEntity> list;
    }
}
