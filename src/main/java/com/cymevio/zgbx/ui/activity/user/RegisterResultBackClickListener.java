/*
 * Routes clicks on its view to RegisterResultActivity.onBackClick and passes the clicked view
 * along.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

final class RegisterResultBackClickListener implements View.OnClickListener {
  private final RegisterResultActivity activity;

  private RegisterResultBackClickListener(RegisterResultActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to get an instance, because the constructor is private, and it returns
   * the plain listener interface.
   */
  public static View.OnClickListener create(RegisterResultActivity activity) {
    return new RegisterResultBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
