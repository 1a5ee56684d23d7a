/*
 * Rx two-argument combiner that builds a NewsPageData from a NewsListEntity and a List.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsListEntity;

import java.util.List;

final class NewsTabMergeFunc implements rx.functions.Func2 {
  private final NewsTabFragment fragment;

  private NewsTabMergeFunc(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func2 create(NewsTabFragment fragment) {
    return new NewsTabMergeFunc(fragment);
  }

  @Override public Object call(Object first, Object second) {
    // The constructor takes the List first, so the two inputs are passed in swapped order;
    // fragment.new creates the inner-class instance bound to this fragment.
    return fragment.new NewsPageData((List) second, (NewsListEntity) first);
  }
}
