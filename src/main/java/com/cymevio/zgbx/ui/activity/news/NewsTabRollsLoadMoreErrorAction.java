/*
 * Lets an RxJava stream report a failure to the rolls fragment. create wraps the fragment, and
 * call forwards each error value.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback that routes to handleLoadMoreError. The value must be a Throwable.
 */
final class NewsTabRollsLoadMoreErrorAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsLoadMoreErrorAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsLoadMoreErrorAction(fragment);
  }

  @Override public void call(Object value) {
    // A null value passes this cast and reaches handleLoadMoreError as null.
    fragment.handleLoadMoreError((Throwable) value);
  }
}
