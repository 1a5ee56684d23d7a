/*
 * Adapts PasswordForgetActivity.onBackClick to a View.OnClickListener, so a view can call it
 * without the activity implementing the interface itself.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to PasswordForgetActivity.onBackClick with the clicked view unchanged.
 */
final class PasswordForgetBackClickListener implements View.OnClickListener {
  private final PasswordForgetActivity activity;

  private PasswordForgetBackClickListener(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PasswordForgetActivity activity) {
    return new PasswordForgetBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here.
    activity.onBackClick(view);
  }
}
