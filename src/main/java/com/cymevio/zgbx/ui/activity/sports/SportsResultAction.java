/*
 * Rx Action1 that casts each emitted value to SportsFragment.SportsGroups, the type
 * SportsDataCombiner builds, and passes it to showData.
 */
package com.cymevio.zgbx.ui.activity.sports;

final class SportsResultAction implements rx.functions.Action1 {
  private final SportsFragment fragment;

  private SportsResultAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SportsFragment fragment) {
    return new SportsResultAction(fragment);
  }

  @Override
   public void call(Object data) {
    fragment.showData((SportsFragment.SportsGroups) data);
  }
}
