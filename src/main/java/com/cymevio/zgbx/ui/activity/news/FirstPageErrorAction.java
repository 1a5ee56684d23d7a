/*
 * Wraps a NewsVideoListActivity so an RxJava error can be handed to it. create builds the instance
 * and call forwards each value.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback for first-page requests. onFirstPageError shows the error state.
 */
final class FirstPageErrorAction implements rx.functions.Action1 {
  private final NewsVideoListActivity activity;

  private FirstPageErrorAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity) {
    return new FirstPageErrorAction(activity);
  }

  @Override public void call(Object value) {
    // Any value other than a Throwable or null fails this cast.
    activity.onFirstPageError((Throwable) value);
  }
}
