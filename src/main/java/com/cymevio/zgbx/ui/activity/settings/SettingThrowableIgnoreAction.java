/*
 * Stateless error callback, shared as a single instance, that hands any Throwable to
 * SettingActivity.ignoreError, which does nothing.
 */
package com.cymevio.zgbx.ui.activity.settings;

final class SettingThrowableIgnoreAction implements rx.functions.Action1 {
  private static final SettingThrowableIgnoreAction INSTANCE =
      new SettingThrowableIgnoreAction();

  private SettingThrowableIgnoreAction() {
  }

  public static rx.functions.Action1 create() {
    return INSTANCE;
  }

  @Override public void call(Object exception) {
    SettingActivity.ignoreError((Throwable) exception);
  }
}
