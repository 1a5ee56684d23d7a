package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

/**
 * Receives the NewsEntity produced for a clicked item and hands it to the fragment.
 */
final class NewsTabItemClickAction implements c.c.b_2 {
  private final NewsTabFragment fragment;

  private NewsTabItemClickAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(NewsTabFragment fragment) {
    return new NewsTabItemClickAction(fragment);
  }

  @Override public void call(Object value) {
    fragment._lambda$onItemClick$46((NewsEntity) value);
  }
}
