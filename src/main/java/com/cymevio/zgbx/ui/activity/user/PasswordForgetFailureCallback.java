package com.cymevio.zgbx.ui.activity.user;

final class PasswordForgetFailureCallback implements c.c.b_2 {
  private final PasswordForgetActivity activity;

  private PasswordForgetFailureCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(PasswordForgetActivity activity) {
    return new PasswordForgetFailureCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to handleError.
   */
  @Override public void call(Object o) {
    activity.handleError((Throwable) o);
  }
}
