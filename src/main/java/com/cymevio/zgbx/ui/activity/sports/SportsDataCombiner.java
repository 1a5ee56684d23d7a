/*
 * Rx Func4 that merges four list results into one SportsFragment.SportsGroups, keeping the four
 * arguments in order as constructor arguments. SportsGroups is an inner class, so it is built
 * through the held fragment instance.
 */
package com.cymevio.zgbx.ui.activity.sports;

import java.util.List;

final class SportsDataCombiner implements rx.functions.Func4 {
  private final SportsFragment fragment;

  private SportsDataCombiner(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func4 create(SportsFragment fragment) {
    return new SportsDataCombiner(fragment);
  }

  @Override
   public Object call(Object first, Object second, Object third, Object fourth) {
    return fragment.new SportsGroups((List) first, (List) second, (List) third, (List) fourth);
  }
}
