/*
 * Adapts MatchCategoryActivity.applyResult to an rx Action1. The refresh flag chosen in create
 * travels with each emitted MatchListEntity, so one class serves both flag values.
 */
package com.cymevio.zgbx.ui.activity.sports;

import com.cymevio.zgbx.rest.entity.match.MatchListEntity;

final class MatchListSuccessAction implements rx.functions.Action1 {
  private final MatchCategoryActivity activity;
  /**
   * Fixed per instance and passed unchanged as applyResult's first argument on every call.
   */
  private final boolean refresh;

  private MatchListSuccessAction(MatchCategoryActivity activity, boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  public static rx.functions.Action1 create(MatchCategoryActivity activity, boolean refresh) {
    return new MatchListSuccessAction(activity, refresh);
  }

  @Override
   public void call(Object data) {
    activity.applyResult(refresh, (MatchListEntity) data);
  }
}
