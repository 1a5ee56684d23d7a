/*
 * Routes clicks on its view to RegisterResultActivity.onFinishClick and passes the clicked view
 * along.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

final class RegisterResultClickListener implements View.OnClickListener {
  private final RegisterResultActivity activity;

  private RegisterResultClickListener(RegisterResultActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only way to build one, and the result is
   * typed as the plain listener interface.
   */
  public static View.OnClickListener create(RegisterResultActivity activity) {
    return new RegisterResultClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onFinishClick(view);
  }
}
