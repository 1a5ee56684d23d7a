/*
 * RxJava success callback for the type 1 first-page request: casts the emitted value to
 * MatchListEntity and passes it, with the stored flag, to onMatchListLoaded.
 */
package com.cymevio.zgbx.ui.activity.competition;

import com.cymevio.zgbx.rest.entity.match.MatchListEntity;

final class MatchListSuccessAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  /**
   * Fixed at subscription time; true only for pull-to-refresh, so the refresh header gets closed.
   */
  private final boolean isRefresh;

  private MatchListSuccessAction(CompetitionTabFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment, boolean isRefresh) {
    return new MatchListSuccessAction(fragment, isRefresh);
  }

  @Override
  public void call(Object result) {
    fragment.onMatchListLoaded(isRefresh, (MatchListEntity) result);
  }
}
