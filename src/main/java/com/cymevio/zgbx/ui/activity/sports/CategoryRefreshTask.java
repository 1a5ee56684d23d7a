/*
 * Wraps a MatchCategoryActivity in a Runnable whose run calls refreshMatches, so a refresh can be
 * posted or scheduled as a plain task.
 */
package com.cymevio.zgbx.ui.activity.sports;

final class CategoryRefreshTask implements Runnable {
  private final MatchCategoryActivity activity;

  private CategoryRefreshTask(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MatchCategoryActivity activity) {
    return new CategoryRefreshTask(activity);
  }

  @Override
   public void run() {
    activity.refreshMatches();
  }
}
