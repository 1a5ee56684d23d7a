/*
 * Routes clicks from the view it is attached to into PasswordResetActivity.onSubmitClick and
 * passes the clicked view along.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

final class PasswordResetClickListener implements View.OnClickListener {
  private final PasswordResetActivity activity;

  private PasswordResetClickListener(PasswordResetActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor makes this factory the only way to build one.
   */
  public static View.OnClickListener create(PasswordResetActivity activity) {
    return new PasswordResetClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSubmitClick(view);
  }
}
