package com.cymevio.zgbx.ui.activity.settings;

final class SettingUserProviderFunc implements c.c.d_2 {
  private final SettingActivity activity;

  private SettingUserProviderFunc(SettingActivity activity) {
    this.activity = activity;
  }

  public static c.c.d_2 create(SettingActivity activity) {
    return new SettingUserProviderFunc(activity);
  }

  /**
   * Builds a fresh cache-size value on each call, not when this object is created.
   */
  @Override public Object call() {
    return activity.buildCacheSizeObservable();
  }
}
