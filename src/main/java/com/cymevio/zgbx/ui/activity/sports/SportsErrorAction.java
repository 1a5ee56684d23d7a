package com.cymevio.zgbx.ui.activity.sports;

/**
 * Forwards a failure's Throwable to the fragment through access$2400.
 */
final class SportsErrorAction implements c.c.b_2 {
  private final SportsFragment fragment;

  private SportsErrorAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(SportsFragment fragment) {
    return new SportsErrorAction(fragment);
  }

  @Override
   public void call(Object data) {
    SportsFragment.access$2400(fragment, (Throwable) data);
  }
}
