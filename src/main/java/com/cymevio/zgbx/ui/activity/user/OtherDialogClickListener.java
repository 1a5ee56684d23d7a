package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.onAttentionClick with the clicked view unchanged.
 */
final class OtherDialogClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherDialogClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherDialogClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onAttentionClick(view);
  }
}
