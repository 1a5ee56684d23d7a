/*
 * RxJava success callback for the category request: casts the emitted value to a list of
 * MatchEntity and passes it, with the stored flag, to onCategoryLoaded.
 */
package com.cymevio.zgbx.ui.activity.competition;

import java.util.List;

final class CategoryListSuccessAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  /**
   * Fixed when loadData subscribes; true only for pull-to-refresh, so the refresh header gets
   * closed after the list is shown.
   */
  private final boolean isRefresh;

  private CategoryListSuccessAction(CompetitionTabFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment, boolean isRefresh) {
    return new CategoryListSuccessAction(fragment, isRefresh);
  }

  @Override
  public void call(Object result) {
    fragment.onCategoryLoaded(isRefresh, (List<com.cymevio.zgbx.rest.entity.match.MatchEntity>) result);
  }
}
