/*
 * One page of match news, holding paging counters, prev and next page numbers with their flags,
 * and the page's MatchEntity items.
 */
package com.cymevio.zgbx.rest.entity.match;

import java.util.List;

/**
 * MatchListEntity
 * 赛事新闻列表
 */
public class MatchListEntity {

    public boolean needPage;
    public int pageNo;
    public int pageSize;
    public int totalItemNumber;
    public int totalPageNumber;
    public boolean hasPrev;
    public int prev;
    public boolean hasNext;
    public int next;

    public List<MatchEntity> list;
}
