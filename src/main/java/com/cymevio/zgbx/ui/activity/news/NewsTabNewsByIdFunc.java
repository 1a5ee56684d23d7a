/*
 * Turns each upstream value into a fresh getNewsById request on the club service. The fragment is
 * kept so its readId can be read at call time.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Ignores the value and requests the news with the fragment's readId.
 */
final class NewsTabNewsByIdFunc implements rx.functions.Func1 {
  private final NewsTabFragment fragment;

  private NewsTabNewsByIdFunc(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(NewsTabFragment fragment) {
    return new NewsTabNewsByIdFunc(fragment);
  }

  @Override public Object call(Object value) {
    // readId is read when call runs, not when this object is created, so a change made to it
    // before the event arrives is picked up.
    return com.cymevio.zgbx.rest.RestClient.getInstance().getClubService().getNewsById(fragment.readId);
  }
}
