/*
 * Adapts OtherActivity.showDynamics to a View.OnClickListener, so a view can call it without the
 * activity implementing the interface.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to OtherActivity.showDynamics with the clicked view unchanged.
 */
final class OtherDynamicsClickListener implements View.OnClickListener {
  private final OtherActivity activity;

  private OtherDynamicsClickListener(OtherActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherActivity activity) {
    return new OtherDynamicsClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here.
    activity.showDynamics(view);
  }
}
