package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.onSendCodeClick with the clicked view unchanged.
 */
final class RegisterFirstClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterFirstClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterFirstClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSendCodeClick(view);
  }
}
