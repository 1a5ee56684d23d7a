package com.cymevio.zgbx.ui.activity.sports;

import java.util.List;

/**
 * Joins four list results into one SportsGroups in argument order. Each argument must be a List.
 */
final class SportsDataCombiner implements c.c.h {
  private final SportsFragment fragment;

  private SportsDataCombiner(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.h create(SportsFragment fragment) {
    return new SportsDataCombiner(fragment);
  }

  @Override
   public Object a(Object first, Object second, Object third, Object fourth) {
    return fragment.new SportsGroups((List) first, (List) second, (List) third, (List) fourth);
  }
}
