/*
 * Click listener that forwards the toolbar send action to AdviceActivity.submitAdvice, passing the
 * clicked view through.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.view.View;

final class AdviceSubmitClickListener implements View.OnClickListener {
  private final AdviceActivity activity;

  private AdviceSubmitClickListener(AdviceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AdviceActivity activity) {
    return new AdviceSubmitClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.submitAdvice(v);
  }
}
