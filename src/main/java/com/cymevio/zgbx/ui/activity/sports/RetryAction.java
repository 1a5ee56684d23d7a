/*
 * Passes each event, cast to Void, to retry on the held MatchCategoryActivity; the activity
 * subscribes it to retry-button clicks.
 */
package com.cymevio.zgbx.ui.activity.sports;

final class RetryAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;

  private RetryAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity) {
    return new RetryAction(activity);
  }

  @Override public void call(Object event) {
    activity.retry((Void) event);
  }

}
