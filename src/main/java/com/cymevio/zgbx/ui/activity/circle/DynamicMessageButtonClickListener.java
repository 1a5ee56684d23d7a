/*
 * Wraps a DynamicFragment in a click listener that hands each click and its view to
 * onMessageButtonClick. The reference to the fragment is held as long as the view keeps the
 * listener.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

/**
 * Click listener that forwards to the fragment's onMessageButtonClick.
 */
final class DynamicMessageButtonClickListener implements View.OnClickListener {
  private final DynamicFragment fragment;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicMessageButtonClickListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DynamicFragment fragment) {
    return new DynamicMessageButtonClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onMessageButtonClick(view);
  }
}
