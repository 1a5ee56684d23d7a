/*
 * Runnable that, when run, calls refreshVideos on the activity it was created with; the activity
 * posts it after a pull-down.
 */
package com.cymevio.zgbx.ui.activity.news;

final class RefreshAction implements Runnable {
  private final NewsVideoListActivity activity;

  private RefreshAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(NewsVideoListActivity activity) {
    return new RefreshAction(activity);
  }

  @Override public void run() {
    // Runs on the thread that executes the posted runnable.
    activity.refreshVideos();
  }
}
