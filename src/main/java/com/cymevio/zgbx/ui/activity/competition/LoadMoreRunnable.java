/*
 * Posted 1000 ms after onLoading for type 1 pages; running it calls loadMore, which fetches the
 * next page or reports that none is left.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class LoadMoreRunnable implements Runnable {
  private final CompetitionTabFragment fragment;

  private LoadMoreRunnable(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CompetitionTabFragment fragment) {
    return new LoadMoreRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.loadMore();
  }
}
