/*
 * Gives LoginActivity a back listener without the activity implementing the interface. create
 * builds a new one on each call.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to LoginActivity.finish, as the back icon does.
 */
final class LoginBackClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginBackClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is not used, and every click closes the activity.
    activity.finish();
  }
}
