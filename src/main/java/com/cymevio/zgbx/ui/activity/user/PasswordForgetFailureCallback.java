/*
 * Adapts a PasswordForgetActivity into an RxJava Action1 that passes each error to handleError,
 * the same method PasswordForgetErrorCallback calls.
 */
package com.cymevio.zgbx.ui.activity.user;

final class PasswordForgetFailureCallback implements rx.functions.Action1 {
  private final PasswordForgetActivity activity;

  private PasswordForgetFailureCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PasswordForgetActivity activity) {
    return new PasswordForgetFailureCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws for any input that is not a Throwable.
    activity.handleError((Throwable) o);
  }
}
