/*
 * Adapts RegisterActivity.sendVerifyCode to a View.OnClickListener. create builds a new listener
 * on each call.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.sendVerifyCode, as the send-code button does.
 */
final class RegisterSendCodeClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterSendCodeClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterSendCodeClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is not used, and every click calls sendVerifyCode again.
    activity.sendVerifyCode();
  }
}
