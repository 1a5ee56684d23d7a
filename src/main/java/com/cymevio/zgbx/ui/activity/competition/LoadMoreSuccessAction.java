package com.cymevio.zgbx.ui.activity.competition;

import com.cymevio.zgbx.rest.entity.match.MatchListEntity;

/**
 * Appends a loaded page to the existing list and takes the next paging state from the response.
 */
final class LoadMoreSuccessAction implements c.c.b_2 {
  private final CompetitionTabFragment fragment;

  private LoadMoreSuccessAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(CompetitionTabFragment fragment) {
    return new LoadMoreSuccessAction(fragment);
  }

  @Override
  public void call(Object p0) {
    fragment.appendMatches((MatchListEntity) p0);
  }
}
