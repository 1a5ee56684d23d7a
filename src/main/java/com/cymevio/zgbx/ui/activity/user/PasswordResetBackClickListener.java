/*
 * Routes clicks on the view it is set on to PasswordResetActivity.onBackClick and passes the
 * clicked view through.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

final class PasswordResetBackClickListener implements View.OnClickListener {
  private final PasswordResetActivity activity;

  private PasswordResetBackClickListener(PasswordResetActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static View.OnClickListener create(PasswordResetActivity activity) {
    return new PasswordResetBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
