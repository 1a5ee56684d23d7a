package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback that routes to handleLoadMoreError. The value must be a Throwable.
 */
final class NewsTabRollsErrorHandler implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsErrorHandler(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsErrorHandler(fragment);
  }

  @Override public void call(Object value) {
    fragment.handleLoadMoreError((Throwable) value);
  }
}
