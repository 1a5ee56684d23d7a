package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.showFollowing with the clicked view unchanged.
 */
final class OtherSecondClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherSecondClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherSecondClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showFollowing(view);
  }
}
