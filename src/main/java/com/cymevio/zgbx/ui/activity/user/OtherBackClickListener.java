/*
 * Adapts OtherActivity.onBackClick to a View.OnClickListener, so a view can call it without the
 * activity implementing the interface.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.onBackClick with the clicked view unchanged.
 */
final class OtherBackClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherBackClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here.
    activity.onBackClick(view);
  }
}
