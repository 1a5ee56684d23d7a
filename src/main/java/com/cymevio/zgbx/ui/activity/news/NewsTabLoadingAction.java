/*
 * Runnable that calls loadMoreNews on the fragment it was created with, each time it runs.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabLoadingAction implements Runnable {
  private final NewsTabFragment fragment;

  private NewsTabLoadingAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewsTabFragment fragment) {
    return new NewsTabLoadingAction(fragment);
  }

  @Override public void run() {
    // Holds the fragment strongly until this runnable is released.
    fragment.loadMoreNews();
  }
}
