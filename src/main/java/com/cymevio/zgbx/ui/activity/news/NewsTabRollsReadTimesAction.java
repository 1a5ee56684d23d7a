/*
 * Connects a stream of NewsEntity values to the rolls fragment's updateReadTimes, so the fragment
 * receives each result in turn. The constructor is private, so create is the only way to build
 * one.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

/**
 * Hands each NewsEntity to updateReadTimes. A value of another type fails the cast.
 */
final class NewsTabRollsReadTimesAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsReadTimesAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsReadTimesAction(fragment);
  }

  @Override public void call(Object value) {
    // Null passes the cast, so updateReadTimes gets a null entity if the stream emits one.
    fragment.updateReadTimes((NewsEntity) value);
  }
}
