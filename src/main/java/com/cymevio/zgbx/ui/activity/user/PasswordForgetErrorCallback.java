package com.cymevio.zgbx.ui.activity.user;

final class PasswordForgetErrorCallback implements c.c.b_2 {
  private final PasswordForgetActivity activity;

  private PasswordForgetErrorCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(PasswordForgetActivity activity) {
    return new PasswordForgetErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to handleCheckCodeError.
   */
  @Override public void call(Object o) {
    activity.handleCheckCodeError((Throwable) o);
  }
}
