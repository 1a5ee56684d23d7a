/*
 * Adapts a RegisterActivity into an RxJava Action1 that forwards each error to onNetworkError,
 * where RegisterErrorCallback uses onCheckRequestError instead.
 */
package com.cymevio.zgbx.ui.activity.user;

final class RegisterFailureCallback implements rx.functions.Action1 {
  private final RegisterActivity activity;

  private RegisterFailureCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RegisterActivity activity) {
    return new RegisterFailureCallback(activity);
  }

  @Override public void call(Object o) {
    // Input that is not a Throwable fails on this cast.
    activity.onNetworkError((Throwable) o);
  }
}
