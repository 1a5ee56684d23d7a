package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Maps a clicked BaseEntity to whatever the fragment returns for it.
 */
final class NewsTabItemClickFunc implements c.c.e {
  private final NewsTabFragment fragment;

  private NewsTabItemClickFunc(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.e create(NewsTabFragment fragment) {
    return new NewsTabItemClickFunc(fragment);
  }

  @Override public Object a(Object value) {
    return fragment._lambda$onItemClick$45((BaseEntity) value);
  }
}
