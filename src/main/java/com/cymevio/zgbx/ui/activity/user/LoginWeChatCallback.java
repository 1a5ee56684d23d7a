/*
 * Adapts loginWithWeChat to an RxJava Action1, so a click stream can start the WeChat login on
 * LoginActivity.
 */
package com.cymevio.zgbx.ui.activity.user;

final class LoginWeChatCallback implements rx.functions.Action1 {
  private final LoginActivity activity;

  private LoginWeChatCallback(LoginActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(LoginActivity activity) {
    return new LoginWeChatCallback(activity);
  }

  /**
   * The click value (a Void) is not used; forwarded to loginWithWeChat.
   */
  @Override public void call(Object o) {
    activity.loginWithWeChat();
  }
}
