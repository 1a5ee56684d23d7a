/*
 * Adapts retryLoad on NewsVideoListActivity to an RxJava Action1, so a retry event stream can
 * drive it. create is the only way to build one.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsVideoListRetryAction implements rx.functions.Action1 {
  /**
   * This is a strong reference, so the activity stays reachable for as long as this action is
   * held.
   */
  private final NewsVideoListActivity activity;

  private NewsVideoListRetryAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity) {
    return new NewsVideoListRetryAction(activity);
  }

  @Override public void call(Object object) {
    // The Void cast lets only null through, so retryLoad always receives null.
    activity.retryLoad((Void) object);
  }
}
