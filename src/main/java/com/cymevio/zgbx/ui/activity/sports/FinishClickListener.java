/*
 * Turns a view click into a call to onBackClick on the held MatchCategoryActivity, which finishes
 * it; instances come only from create.
 */
package com.cymevio.zgbx.ui.activity.sports;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  private final MatchCategoryActivity activity;

  private FinishClickListener(MatchCategoryActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MatchCategoryActivity activity) {
    return new FinishClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }

}
