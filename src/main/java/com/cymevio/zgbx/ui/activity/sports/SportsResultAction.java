package com.cymevio.zgbx.ui.activity.sports;

/**
 * Passes the combined SportsGroups to the fragment. A payload of any other type throws
 * ClassCastException.
 */
final class SportsResultAction implements c.c.b_2 {
  private final SportsFragment fragment;

  private SportsResultAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(SportsFragment fragment) {
    return new SportsResultAction(fragment);
  }

  @Override
   public void call(Object data) {
    SportsFragment.access$2200(fragment, (SportsFragment.SportsGroups) data);
  }
}
