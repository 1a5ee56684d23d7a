/*
 * Routes clicks, such as those on the back icon that UserIconActivity.initViews installs, to
 * onBackClicked, which finishes the activity.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

final class UserIconBackClickListener implements View.OnClickListener {
  private final UserIconActivity activity;

  private UserIconBackClickListener(UserIconActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor makes this factory the only way to build one.
   */
  public static View.OnClickListener create(UserIconActivity activity) {
    return new UserIconBackClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
