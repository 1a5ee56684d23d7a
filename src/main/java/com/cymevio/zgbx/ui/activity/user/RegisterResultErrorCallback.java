package com.cymevio.zgbx.ui.activity.user;

final class RegisterResultErrorCallback implements rx.functions.Action1 {
  private final RegisterResultActivity activity;

  private RegisterResultErrorCallback(RegisterResultActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RegisterResultActivity activity) {
    return new RegisterResultErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to onRegisterError.
   */
  @Override public void call(Object o) {
    activity.onRegisterError((Throwable) o);
  }
}
