package com.cymevio.zgbx.ui.activity.user;

final class LoginCompleteCallback implements c.c.b_2 {
  private final LoginActivity activity;

  private LoginCompleteCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(LoginActivity activity) {
    return new LoginCompleteCallback(activity);
  }

  /**
   * Only null passes the Void cast; any other value throws before onWeChatLoginClick.
   */
  @Override public void call(Object o) {
    activity.onWeChatLoginClick((Void) o);
  }
}
