package com.cymevio.zgbx.ui.activity.user;

final class PasswordResetErrorCallback implements c.c.b_2 {
  private final PasswordResetActivity activity;

  private PasswordResetErrorCallback(PasswordResetActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(PasswordResetActivity activity) {
    return new PasswordResetErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to handleError.
   */
  @Override public void call(Object o) {
    activity.handleError((Throwable) o);
  }
}
