/*
 * Adapts an RxJava error callback for MatchCategoryActivity. create wraps the activity and call
 * forwards each value. A class of the same name exists in the competition package.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * Forwards a load-more failure to the activity through onLoadMoreError rather than onLoadFailure.
 */
final class LoadMoreErrorAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;

  private LoadMoreErrorAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity) {
    return new LoadMoreErrorAction(activity);
  }

  @Override
   public void call(Object data) {
    // A value that is not a Throwable fails this cast.
    activity.onLoadMoreError((Throwable) data);
  }
}
