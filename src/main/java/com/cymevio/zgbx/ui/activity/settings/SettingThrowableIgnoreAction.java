package com.cymevio.zgbx.ui.activity.settings;

final class SettingThrowableIgnoreAction implements c.c.b_2 {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final SettingThrowableIgnoreAction INSTANCE =
      new SettingThrowableIgnoreAction();

  private SettingThrowableIgnoreAction() {
  }

  public static c.c.b_2 create() {
    return INSTANCE;
  }

  @Override public void call(Object exception) {
    SettingActivity.ignoreError((Throwable) exception);
  }
}
