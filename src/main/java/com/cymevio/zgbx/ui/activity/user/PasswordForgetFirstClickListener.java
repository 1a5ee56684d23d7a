package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to PasswordForgetActivity.onSendCodeClick with the clicked view unchanged.
 */
final class PasswordForgetFirstClickListener implements View.OnClickListener {
  private final PasswordForgetActivity activity;

  private PasswordForgetFirstClickListener(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PasswordForgetActivity activity) {
    return new PasswordForgetFirstClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSendCodeClick(view);
  }
}
