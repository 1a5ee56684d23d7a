/*
 * Click listener that forwards toolbar back-icon clicks to AdviceActivity.onBackClicked, which
 * closes the screen.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.view.View;

final class AdviceBackClickListener implements View.OnClickListener {
  private final AdviceActivity activity;

  private AdviceBackClickListener(AdviceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AdviceActivity activity) {
    return new AdviceBackClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClicked(v);
  }
}
