/*
 * Adapts a PasswordResetActivity into an RxJava Action1 that hands each error to handleError.
 */
package com.cymevio.zgbx.ui.activity.user;

final class PasswordResetErrorCallback implements rx.functions.Action1 {
  private final PasswordResetActivity activity;

  private PasswordResetErrorCallback(PasswordResetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PasswordResetActivity activity) {
    return new PasswordResetErrorCallback(activity);
  }

  @Override public void call(Object o) {
    // Input that is not a Throwable throws ClassCastException here.
    activity.handleError((Throwable) o);
  }
}
