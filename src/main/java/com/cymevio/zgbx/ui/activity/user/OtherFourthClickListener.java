package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.onBackClick with the clicked view unchanged.
 */
final class OtherFourthClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherFourthClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherFourthClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
