/*
 * RxJava error callback for the type 1 first-page request: casts the value to Throwable and hands
 * it to onMatchListError, which shows the error view with retry.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class MatchListErrorAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  private MatchListErrorAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment) {
    return new MatchListErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.onMatchListError((Throwable) error);
  }
}
