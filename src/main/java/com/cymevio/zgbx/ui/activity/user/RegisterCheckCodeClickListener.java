/*
 * Adapts RegisterActivity.checkVerifyCode to a View.OnClickListener. create builds a new listener
 * on each call.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.checkVerifyCode, as the next button does.
 */
final class RegisterCheckCodeClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterCheckCodeClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterCheckCodeClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is not used, and every click runs the check again.
    activity.checkVerifyCode();
  }
}
