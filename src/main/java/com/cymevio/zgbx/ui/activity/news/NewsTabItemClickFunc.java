package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Maps a clicked BaseEntity to whatever the fragment returns for it.
 */
final class NewsTabItemClickFunc implements rx.functions.Func1 {
  private final NewsTabFragment fragment;

  private NewsTabItemClickFunc(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(NewsTabFragment fragment) {
    return new NewsTabItemClickFunc(fragment);
  }

  @Override public Object call(Object value) {
    return com.cymevio.zgbx.rest.RestClient.getInstance().getClubService().getNewsById(fragment.readId);
  }
}
