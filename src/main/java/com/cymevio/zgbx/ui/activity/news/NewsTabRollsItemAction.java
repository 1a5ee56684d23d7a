package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

/**
 * Hands each NewsEntity to updateReadTimes. A value of another type fails the cast.
 */
final class NewsTabRollsItemAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsItemAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsItemAction(fragment);
  }

  @Override public void call(Object value) {
    fragment.updateReadTimes((NewsEntity) value);
  }
}
