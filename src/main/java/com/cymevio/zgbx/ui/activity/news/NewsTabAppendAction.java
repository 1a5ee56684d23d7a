/*
 * Adapts the fragment's appendNews to an RxJava Action1, so a stream of news pages can feed it.
 * The constructor is private, so create is the only way to build one.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsListEntity;

/**
 * Passes each NewsListEntity to appendNews. Any other type fails the cast.
 */
final class NewsTabAppendAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabAppendAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabAppendAction(fragment);
  }

  @Override public void call(Object value) {
    // A null value passes the cast and reaches appendNews as null.
    fragment.appendNews((NewsListEntity) value);
  }
}
