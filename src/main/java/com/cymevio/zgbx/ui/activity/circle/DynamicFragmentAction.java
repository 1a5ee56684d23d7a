package com.cymevio.zgbx.ui.activity.circle;

import android.support.v4.app.Fragment;

final class DynamicFragmentAction implements c.c.b_2 {
  private final DynamicFragment fragment;

  private DynamicFragmentAction(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(DynamicFragment fragment) {
    return new DynamicFragmentAction(fragment);
  }

  @Override
  public void call(Object value) {

    // The fragment is passed twice: once as the receiver and once as the first argument.
    fragment.refreshIfVisible(fragment,(Fragment)value);
  }
}
