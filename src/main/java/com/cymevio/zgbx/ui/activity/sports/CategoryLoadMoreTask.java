/*
 * Packages MatchCategoryActivity.loadMore as a Runnable, so it can be posted or scheduled and run
 * later.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * Runnable that calls loadMore on the activity when it runs.
 */
final class CategoryLoadMoreTask implements Runnable {
  private final MatchCategoryActivity activity;

  private CategoryLoadMoreTask(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MatchCategoryActivity activity) {
    return new CategoryLoadMoreTask(activity);
  }

  @Override
   public void run() {
    // loadMore runs on whatever thread runs this task, at whatever time the task is run.
    activity.loadMore();
  }
}
