package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback of the fragment's initial fetch. The value must be a Throwable.
 */
final class NewsTabFetchErrorAction implements c.c.b_2 {
  private final NewsTabFragment fragment;

  private NewsTabFetchErrorAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(NewsTabFragment fragment) {
    return new NewsTabFetchErrorAction(fragment);
  }

  @Override public void call(Object value) {
    fragment._lambda$fetchInitData$41((Throwable) value);
  }
}
