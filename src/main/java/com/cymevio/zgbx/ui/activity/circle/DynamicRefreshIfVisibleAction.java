/*
 * An Rx Action1 that gives each emitted value to DynamicFragment.refreshIfVisible, so it can serve
 * directly as a subscriber callback.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.support.v4.app.Fragment;

final class DynamicRefreshIfVisibleAction implements rx.functions.Action1 {
  private final DynamicFragment fragment;

  private DynamicRefreshIfVisibleAction(DynamicFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(DynamicFragment fragment) {
    return new DynamicRefreshIfVisibleAction(fragment);
  }

  @Override
  public void call(Object value) {

    // Stands for this::refreshIfVisible in onResume.
    fragment.refreshIfVisible((Fragment) value);
  }
}
