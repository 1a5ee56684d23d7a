/*
 * Adapts updateReadTimes to an RxJava Action1. create wraps the fragment, and call casts each
 * emitted value to NewsEntity before forwarding it.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

/**
 * Receives the NewsEntity produced for a clicked item and hands it to the fragment.
 */
final class NewsTabReadTimesAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabReadTimesAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabReadTimesAction(fragment);
  }

  @Override public void call(Object value) {
    // A value of another type fails this cast, while null passes through to updateReadTimes.
    fragment.updateReadTimes((NewsEntity) value);
  }
}
