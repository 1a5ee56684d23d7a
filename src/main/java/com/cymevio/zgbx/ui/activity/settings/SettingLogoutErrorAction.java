/*
 * Error callback for the logout request that casts the Throwable and hands it to
 * SettingActivity.handleNetworkError.
 */
package com.cymevio.zgbx.ui.activity.settings;

final class SettingLogoutErrorAction implements rx.functions.Action1 {
  private final SettingActivity activity;

  private SettingLogoutErrorAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SettingActivity activity) {
    return new SettingLogoutErrorAction(activity);
  }

  @Override public void call(Object exception) {
    activity.handleNetworkError((Throwable) exception);
  }
}
