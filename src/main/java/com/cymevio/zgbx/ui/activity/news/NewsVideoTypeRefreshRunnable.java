/*
 * Runnable that calls NewsTabVideoTypeFragment.reload each time it runs, holding a strong
 * reference to the fragment.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsVideoTypeRefreshRunnable implements Runnable {
  private final NewsTabVideoTypeFragment fragment;

  private NewsVideoTypeRefreshRunnable(NewsTabVideoTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NewsTabVideoTypeFragment fragment) {
    return new NewsVideoTypeRefreshRunnable(fragment);
  }

  @Override public void run() {
    fragment.reload();
  }
}
