/*
 * Connects a retry event stream to NewsTabVideoTypeFragment.onRetry. create wraps the fragment,
 * and call forwards each value after a Void cast.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsVideoTypeRetryAction implements rx.functions.Action1 {
  /**
   * This is a strong reference, so the fragment stays reachable for as long as this action is
   * held.
   */
  private final NewsTabVideoTypeFragment fragment;

  private NewsVideoTypeRetryAction(NewsTabVideoTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabVideoTypeFragment fragment) {
    return new NewsVideoTypeRetryAction(fragment);
  }

  @Override public void call(Object object) {
    // Only null can pass a cast to Void, so the value that reaches onRetry is always null.
    fragment.onRetry((Void) object);
  }
}
