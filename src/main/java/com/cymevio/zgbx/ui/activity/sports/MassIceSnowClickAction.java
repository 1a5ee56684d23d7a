/*
 * Binds one SportsGroups to a click stream. create captures the fragment and the group, and each
 * click opens the detail for that group.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * Same pattern as WinterCenterClickAction, but it opens the mass ice-snow detail for the captured
 * SportsGroups.
 */
final class MassIceSnowClickAction implements rx.functions.Action1 {
  private final SportsFragment fragment;
  /**
   * The reference is fixed at creation, so every click passes this same object, and any changes
   * made to the object itself are still seen.
   */
  private final SportsFragment.SportsGroups data;

  private MassIceSnowClickAction(SportsFragment fragment, SportsFragment.SportsGroups data) {
    this.fragment = fragment;
    this.data = data;
  }

  public static rx.functions.Action1 create(SportsFragment fragment, SportsFragment.SportsGroups data) {
    return new MassIceSnowClickAction(fragment, data);
  }

  @Override
   public void call(Object unused) {
    // Only null passes the Void cast, so the second argument is always null.
    fragment.openMassIceSnowDetail(data, (Void) unused);
  }
}
