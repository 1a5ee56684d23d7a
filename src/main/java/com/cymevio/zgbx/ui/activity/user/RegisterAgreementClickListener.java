/*
 * Adapts RegisterActivity.openAgreement to a View.OnClickListener, so a view can call it without
 * the activity implementing the interface.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

/**
 * Sends clicks to RegisterActivity.openAgreement with the clicked view unchanged.
 */
final class RegisterAgreementClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterAgreementClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterAgreementClickListener(activity);
  }

  @Override public void onClick(View view) {
    // Runs on every click, because no repeat-click filtering is done here.
    activity.openAgreement(view);
  }
}
