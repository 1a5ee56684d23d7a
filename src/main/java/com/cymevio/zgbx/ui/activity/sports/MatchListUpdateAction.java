/*
 * Adapts MatchCategoryActivity.appendMatches to an rx Action1, casting each emitted object to
 * MatchListEntity before handing it on. Unlike MatchListSuccessAction, it carries no refresh flag.
 */
package com.cymevio.zgbx.ui.activity.sports;

import com.cymevio.zgbx.rest.entity.match.MatchListEntity;

final class MatchListUpdateAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;

  private MatchListUpdateAction(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity) {
    return new MatchListUpdateAction(activity);
  }

  @Override
   public void call(Object data) {
    activity.appendMatches((MatchListEntity) data);
  }
}
