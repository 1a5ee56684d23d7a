package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.finish, as the back icon does.
 */
final class RegisterSecondClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterSecondClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterSecondClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.finish();
  }
}
