package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

/**
 * Click listener that forwards to the fragment's onMessageMenuClick (the message icon with a count).
 */
final class DynamicMoreClickListener implements View.OnClickListener {
  private final DynamicFragment fragment;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicMoreClickListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DynamicFragment fragment) {
    return new DynamicMoreClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onMessageMenuClick(view);
  }
}
