/*
 * Bridges an RxJava error to the fragment's handleError, with the second argument fixed to true
 * for this path.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Passes each error to the fragment. A value that is not a Throwable fails the cast.
 */
final class NewsTabLoadMoreErrorAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabLoadMoreErrorAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabLoadMoreErrorAction(fragment);
  }

  @Override public void call(Object value) {
    // The second argument is always true here, so every error routed through this class reaches
    // handleError the same way.
    fragment.handleError((Throwable) value, true);
  }
}
