/*
 * Adapts SportsFragment.retry to an RxJava Action1, so a retry event stream can call it. create
 * wraps the fragment.
 */
package com.cymevio.zgbx.ui.activity.sports;

/**
 * The payload can only be null, because no Void instance exists; anything else fails the cast.
 */
final class SportsRetryAction implements rx.functions.Action1 {
  private final SportsFragment fragment;

  private SportsRetryAction(SportsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(SportsFragment fragment) {
    return new SportsRetryAction(fragment);
  }

  @Override
   public void call(Object data) {
    // The cast passes null through unchanged.
    fragment.retry((Void) data);
  }
}
