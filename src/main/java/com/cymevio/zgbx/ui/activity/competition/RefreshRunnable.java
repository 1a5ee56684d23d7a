/*
 * Posted 1000 ms after a pull-to-refresh by onRefresh; running it calls refreshData, which reloads
 * page 1 or the category list.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class RefreshRunnable implements Runnable {
  private final CompetitionTabFragment fragment;

  private RefreshRunnable(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CompetitionTabFragment fragment) {
    return new RefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.refreshData();
  }
}
