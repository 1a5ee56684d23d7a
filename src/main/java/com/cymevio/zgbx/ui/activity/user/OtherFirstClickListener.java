package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.showFollowers with the clicked view unchanged.
 */
final class OtherFirstClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherFirstClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherFirstClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showFollowers(view);
  }
}
