package com.cymevio.zgbx.ui.activity.competition;

/**
 * Handles type 1 list failures, always switching the page to its error view.
 */
final class MatchListErrorAction implements c.c.b_2 {
  private final CompetitionTabFragment fragment;

  private MatchListErrorAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(CompetitionTabFragment fragment) {
    return new MatchListErrorAction(fragment);
  }

  @Override
  public void call(Object p0) {
    fragment.onMatchListError((Throwable) p0);
  }
}
