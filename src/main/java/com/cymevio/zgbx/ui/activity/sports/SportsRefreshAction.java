package com.cymevio.zgbx.ui.activity.sports;

/**
 * The payload can only be null, because no Void instance exists; anything else fails the cast.
 */
final class SportsRefreshAction implements c.c.b_2 {
  private final SportsFragment fragment;

  private SportsRefreshAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(SportsFragment fragment) {
    return new SportsRefreshAction(fragment);
  }

  @Override
   public void call(Object data) {
    SportsFragment.access$2500(fragment, (Void) data);
  }
}
