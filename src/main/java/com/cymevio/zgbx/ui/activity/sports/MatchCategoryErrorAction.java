/*
 * Adapts MatchCategoryActivity.onLoadFailure to an rx Action1 for error callbacks. call casts its
 * untyped argument to Throwable, so passing any other type throws ClassCastException.
 */
package com.cymevio.zgbx.ui.activity.sports;

final class MatchCategoryErrorAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;

  private MatchCategoryErrorAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity) {
    return new MatchCategoryErrorAction(activity);
  }

  @Override
   public void call(Object data) {
    activity.onLoadFailure((Throwable) data);
  }
}
