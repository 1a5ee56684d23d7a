/*
 * Posted 1000 ms after onLoading for pages other than type 1; running it closes the load-more
 * footer with a no-more toast.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class NoMoreRunnable implements Runnable {
  private final CompetitionTabFragment fragment;

  private NoMoreRunnable(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CompetitionTabFragment fragment) {
    return new NoMoreRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.onNoMoreData();
  }
}
