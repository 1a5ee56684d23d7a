package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsListEntity;

import java.util.List;

/**
 * Combines two results for the fragment: the first must be a NewsListEntity and the second a List.
 */
final class NewsTabMergeFunc implements c.c.f {
  private final NewsTabFragment fragment;

  private NewsTabMergeFunc(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.f create(NewsTabFragment fragment) {
    return new NewsTabMergeFunc(fragment);
  }

  @Override public Object a(Object first, Object second) {
    return fragment._lambda$fetchInitData$39((NewsListEntity) first, (List) second);
  }
}
