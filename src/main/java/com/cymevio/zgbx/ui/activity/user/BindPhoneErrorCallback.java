package com.cymevio.zgbx.ui.activity.user;

final class BindPhoneErrorCallback implements c.c.b_2 {
  private final BindPhoneActivity activity;

  private BindPhoneErrorCallback(BindPhoneActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(BindPhoneActivity activity) {
    return new BindPhoneErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to handleNetworkError.
   */
  @Override public void call(Object o) {
    activity.handleNetworkError((Throwable) o);
  }
}
