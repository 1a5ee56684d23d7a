/*
 * Adapts a RegisterActivity into an RxJava Action1 that forwards each error to
 * onCheckRequestError.
 */
package com.cymevio.zgbx.ui.activity.user;

final class RegisterErrorCallback implements rx.functions.Action1 {
  private final RegisterActivity activity;

  private RegisterErrorCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RegisterActivity activity) {
    return new RegisterErrorCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws if the item is not a Throwable.
    activity.onCheckRequestError((Throwable) o);
  }
}
