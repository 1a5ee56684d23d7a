package com.cymevio.zgbx.ui.activity.sports;

/**
 * Forwards a Throwable to the activity through access$2800 rather than onLoadFailure.
 */
final class MatchListErrorAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;

  private MatchListErrorAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity) {
    return new MatchListErrorAction(activity);
  }

  @Override
   public void call(Object data) {
    activity.onLoadError((Throwable) data);
  }
}
