/*
 * Ties one SportsGroups to a click stream. create captures the fragment and the group, and call
 * opens that group's winter center detail on each click.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * Opens the winter center detail with the SportsGroups captured at creation. The event payload is
 * always Void.
 */
final class WinterCenterClickAction implements rx.functions.Action1 {
  private final SportsFragment fragment;
  /**
   * This final reference is captured at creation, and the fragment gets this same object on every
   * click.
   */
  private final SportsFragment.SportsGroups data;

  private WinterCenterClickAction(SportsFragment fragment, SportsFragment.SportsGroups data) {
    this.fragment = fragment;
    this.data = data;
  }

  public static rx.functions.Action1 create(SportsFragment fragment, SportsFragment.SportsGroups data) {
    return new WinterCenterClickAction(fragment, data);
  }

  @Override
   public void call(Object unused) {
    // Only null passes the Void cast, so the second argument is always null.
    fragment.openWinterCenterDetail(data, (Void) unused);
  }
}
