package com.cymevio.zgbx.ui.activity.news;

/**
 * Passes each error to the fragment. A value that is not a Throwable fails the cast.
 */
final class NewsTabErrorAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabErrorAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabErrorAction(fragment);
  }

  @Override public void call(Object value) {
    fragment.handleError((Throwable) value, true);
  }
}
