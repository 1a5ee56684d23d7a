package com.cymevio.zgbx.ui.activity.settings;

final class SettingLogoutErrorAction implements c.c.b_2 {
  private final SettingActivity activity;

  private SettingLogoutErrorAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(SettingActivity activity) {
    return new SettingLogoutErrorAction(activity);
  }

  @Override public void call(Object exception) {
    // Every error goes to handleNetworkError, which logs it and hides the progress bar.
    activity.handleNetworkError((Throwable) exception);
  }
}
