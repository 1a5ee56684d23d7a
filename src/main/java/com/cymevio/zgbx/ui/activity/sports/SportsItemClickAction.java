/*
 * Carries everything one item's click needs into the fragment. create captures the list, position
 * and tag, and each click passes them to openItemDetail.
 */
package com.cymevio.zgbx.ui.activity.sports;

import java.util.List;

/**
 * The index and tag are fixed at creation. The list is held by reference, so later changes to its
 * contents are seen.
 */
final class SportsItemClickAction implements rx.functions.Action1 {
  private final SportsFragment fragment;
  private final List list;
  /**
   * The position is not checked against the list size here, so it must still be valid for the list
   * when a click arrives.
   */
  private final int index;
  private final String tag;

  private SportsItemClickAction(SportsFragment fragment, List list, int index, String tag) {
    this.fragment = fragment;
    this.list = list;
    this.index = index;
    this.tag = tag;
  }

  public static rx.functions.Action1 create(SportsFragment fragment, List list, int index, String tag) {
    return new SportsItemClickAction(fragment, list, index, tag);
  }

  @Override
   public void call(Object unused) {
    // The click value must be null to pass the Void cast.
    fragment.openItemDetail(list, index, tag, (Void) unused);
  }
}
