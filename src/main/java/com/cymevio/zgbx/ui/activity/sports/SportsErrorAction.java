/*
 * Created through create to hand an rx error callback to SportsFragment. The cast in call means an
 * argument that is not a Throwable fails with ClassCastException.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * Forwards a failure's Throwable to the fragment's onLoadError.
 */
final class SportsErrorAction implements rx.functions.Action1 {
  private final SportsFragment fragment;

  private SportsErrorAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SportsFragment fragment) {
    return new SportsErrorAction(fragment);
  }

  @Override
   public void call(Object data) {
    fragment.onLoadError((Throwable) data);
  }
}
