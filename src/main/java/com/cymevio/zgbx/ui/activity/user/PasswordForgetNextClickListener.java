/*
 * Adapts PasswordForgetActivity.onNextClick to a View.OnClickListener, so a view can call it
 * without the activity implementing the interface itself.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to PasswordForgetActivity.onNextClick with the clicked view unchanged.
 */
final class PasswordForgetNextClickListener implements View.OnClickListener {
  private final PasswordForgetActivity activity;

  private PasswordForgetNextClickListener(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PasswordForgetActivity activity) {
    return new PasswordForgetNextClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here.
    activity.onNextClick(view);
  }
}
