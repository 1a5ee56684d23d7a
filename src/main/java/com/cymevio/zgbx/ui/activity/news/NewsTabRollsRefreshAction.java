/*
 * Runnable that calls refresh on the fragment it was created with, each time it runs.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabRollsRefreshAction implements Runnable {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsRefreshAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsRefreshAction(fragment);
  }

  @Override public void run() {
    // Holds the fragment strongly until this runnable is released.
    fragment.refresh();
  }
}
