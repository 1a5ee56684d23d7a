package com.cymevio.zgbx.ui.activity.news;

/**
 * isRefresh is fixed at creation, so each result tells the fragment which kind of load produced
 * it.
 */
final class NewsTabFetchAction implements c.c.b_2 {
  private final NewsTabFragment fragment;

  private final boolean isRefresh;

  private NewsTabFetchAction(NewsTabFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static c.c.b_2 create(NewsTabFragment fragment, boolean isRefresh) {
    return new NewsTabFetchAction(fragment, isRefresh);
  }

  @Override public void call(Object value) {
    fragment._lambda$fetchInitData$40(isRefresh, (NewsTabFragment.NewsPageData) value);
  }
}
