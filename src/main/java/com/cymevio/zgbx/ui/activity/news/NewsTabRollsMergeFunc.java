/*
 * Rx three-argument combiner that casts a NewsListEntity and two Lists and returns whatever
 * packData builds from them.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsListEntity;

import java.util.List;

final class NewsTabRollsMergeFunc implements rx.functions.Func3 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsMergeFunc(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func3 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsMergeFunc(fragment);
  }

  @Override public Object call(Object first, Object second, Object third) {
    // Arguments are cast and passed in the order received; a wrong type in any position throws
    // ClassCastException.
    return fragment.packData((NewsListEntity) first, (List) second, (List) third);
  }
}
