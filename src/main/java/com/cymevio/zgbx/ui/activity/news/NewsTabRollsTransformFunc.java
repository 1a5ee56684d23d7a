package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Maps a BaseEntity to the result of buildNewsRequest. Other input types fail the cast.
 */
final class NewsTabRollsTransformFunc implements c.c.e {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsTransformFunc(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.e create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsTransformFunc(fragment);
  }

  @Override public Object a(Object value) {
    return fragment.buildNewsRequest((BaseEntity) value);
  }
}
