/*
 * Rx success callback that casts each emitted value to NewsPageData and forwards it, with the
 * refresh flag fixed at creation.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabFetchAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private final boolean isRefresh;

  private NewsTabFetchAction(NewsTabFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment, boolean isRefresh) {
    return new NewsTabFetchAction(fragment, isRefresh);
  }

  @Override public void call(Object value) {
    // A value of another type throws ClassCastException here.
    fragment.handleData((NewsTabFragment.NewsPageData) value, isRefresh);
  }
}
