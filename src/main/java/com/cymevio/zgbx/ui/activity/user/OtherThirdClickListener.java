package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.showDynamics with the clicked view unchanged.
 */
final class OtherThirdClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherThirdClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherThirdClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showDynamics(view);
  }
}
