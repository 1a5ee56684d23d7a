/*
 * Adapts a BindPhoneActivity into an RxJava Action1 that passes each error it receives to
 * handleNetworkError.
 */
package com.cymevio.zgbx.ui.activity.user;

final class BindPhoneErrorCallback implements rx.functions.Action1 {
  private final BindPhoneActivity activity;

  private BindPhoneErrorCallback(BindPhoneActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(BindPhoneActivity activity) {
    return new BindPhoneErrorCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws ClassCastException if the item is not a Throwable.
    activity.handleNetworkError((Throwable) o);
  }
}
