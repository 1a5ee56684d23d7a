package com.cymevio.zgbx.ui.activity.sports;

/**
 * Runnable that calls loadMore on the activity, not refresh, despite its name.
 */
final class CategoryReloadTask implements Runnable {
  private final MatchCategoryActivity activity;

  private CategoryReloadTask(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MatchCategoryActivity activity) {
    return new CategoryReloadTask(activity);
  }

  @Override
   public void run() {
    activity.loadMore();
  }
}
