/*
 * Runnable that calls refreshNews on the fragment it was created with, each time it runs.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabRefreshAction implements Runnable {
  private final NewsTabFragment fragment;

  private NewsTabRefreshAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewsTabFragment fragment) {
    return new NewsTabRefreshAction(fragment);
  }

  @Override public void run() {
    // Holds the fragment strongly until this runnable is released.
    fragment.refreshNews();
  }
}
