/*
 * Wraps a DynamicFragment in a View.OnClickListener and passes every click, with its view, to
 * onMessageBarClick. The listener holds the fragment strongly.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

/**
 * Click listener that forwards to the fragment's onMessageBarClick (the message icon with no badge).
 */
final class DynamicMessageBarClickListener implements View.OnClickListener {
  private final DynamicFragment fragment;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicMessageBarClickListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DynamicFragment fragment) {
    return new DynamicMessageBarClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onMessageBarClick(view);
  }
}
