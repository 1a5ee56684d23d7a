/*
 * Rx error callback that casts each emitted value to Throwable and hands it to onError.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabRollsErrorAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsErrorAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsErrorAction(fragment);
  }

  @Override public void call(Object value) {
    // A non-Throwable value would throw ClassCastException here.
    fragment.onError((Throwable) value);
  }
}
