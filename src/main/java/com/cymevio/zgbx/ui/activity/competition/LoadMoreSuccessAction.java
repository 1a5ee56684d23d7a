/*
 * RxJava success callback for a load-more request: casts the emitted value to MatchListEntity and
 * passes it to appendMatches, which closes the footer, updates the paging state and appends the
 * items.
 */
package com.cymevio.zgbx.ui.activity.competition;

import com.cymevio.zgbx.rest.entity.match.MatchListEntity;

final class LoadMoreSuccessAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  private LoadMoreSuccessAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment) {
    return new LoadMoreSuccessAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.appendMatches((MatchListEntity) result);
  }
}
