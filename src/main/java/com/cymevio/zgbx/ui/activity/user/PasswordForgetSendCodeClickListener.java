/*
 * Adapts PasswordForgetActivity.onSendCodeClick to a View.OnClickListener, so a view can call it
 * without the activity implementing the interface itself.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to PasswordForgetActivity.onSendCodeClick with the clicked view unchanged.
 */
final class PasswordForgetSendCodeClickListener implements View.OnClickListener {
  private final PasswordForgetActivity activity;

  private PasswordForgetSendCodeClickListener(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PasswordForgetActivity activity) {
    return new PasswordForgetSendCodeClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here, so repeat taps call it
    // again.
    activity.onSendCodeClick(view);
  }
}
