/*
 * Runnable that calls loadMore on the fragment it was created with, each time it runs.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabRollsLoadMoreAction implements Runnable {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsLoadMoreAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsLoadMoreAction(fragment);
  }

  @Override public void run() {
    // Holds the fragment strongly until this runnable is released.
    fragment.loadMore();
  }
}
