package com.cymevio.zgbx.ui.activity.sports;

/**
 * Forwards a Throwable to the activity through access$2800 rather than onLoadFailure.
 */
final class MatchListErrorAction implements c.c.b_2 {
  private final MatchCategoryActivity activity;

  private MatchListErrorAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(MatchCategoryActivity activity) {
    return new MatchListErrorAction(activity);
  }

  @Override
   public void call(Object data) {
    MatchCategoryActivity.access$2800(activity, (Throwable) data);
  }
}
