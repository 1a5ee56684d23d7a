/*
 * A click listener that holds one DynamicFragment and passes each click, with the clicked view, to
 * onMessageMenuClick. It keeps that fragment alive while attached.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

/**
 * Click listener that forwards to the fragment's onMessageMenuClick (the message icon with a count).
 */
final class DynamicMessageMenuClickListener implements View.OnClickListener {
  private final DynamicFragment fragment;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicMessageMenuClickListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DynamicFragment fragment) {
    return new DynamicMessageMenuClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onMessageMenuClick(view);
  }
}
