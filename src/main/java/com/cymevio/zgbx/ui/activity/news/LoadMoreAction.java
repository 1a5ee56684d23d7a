/*
 * Runnable that, when run, calls loadMore on the activity it was created with; the activity posts
 * it after a delay when the footer is pulled.
 */
package com.cymevio.zgbx.ui.activity.news;

final class LoadMoreAction implements Runnable {
  private final NewsVideoListActivity activity;

  private LoadMoreAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(NewsVideoListActivity activity) {
    return new LoadMoreAction(activity);
  }

  @Override public void run() {
    // Runs on whatever thread posted it, which is the view's thread when posted through a view.
    activity.loadMore();
  }
}
