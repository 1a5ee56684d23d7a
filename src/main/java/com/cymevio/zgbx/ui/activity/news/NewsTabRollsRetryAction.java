/*
 * Adapts onRetry to an RxJava Action1, so a retry event stream can drive the rolls fragment.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Forwards each Void event to onRetry, and a Void value is always null.
 */
final class NewsTabRollsRetryAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsRetryAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsRetryAction(fragment);
  }

  @Override public void call(Object value) {
    // Any non-null value fails the Void cast with ClassCastException.
    fragment.onRetry((Void) value);
  }
}
