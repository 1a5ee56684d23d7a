/*
 * Adapts RegisterActivity.finish to a View.OnClickListener. create builds a new listener on each
 * call.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.finish, as the back icon does.
 */
final class RegisterBackClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterBackClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    // The clicked view is not used, and every click closes the activity.
    activity.finish();
  }
}
