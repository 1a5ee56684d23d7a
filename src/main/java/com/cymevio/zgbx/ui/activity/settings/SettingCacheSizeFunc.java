/*
 * Wraps SettingActivity as an RxJava Func0, so a caller can ask the activity for a new cache-size
 * observable each time it needs one.
 */
package com.cymevio.zgbx.ui.activity.settings;

final class SettingCacheSizeFunc implements rx.functions.Func0 {
  private final SettingActivity activity;

  private SettingCacheSizeFunc(SettingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func0 create(SettingActivity activity) {
    return new SettingCacheSizeFunc(activity);
  }

  /**
   * Builds a fresh cache-size value on each call, not when this object is created.
   */
  @Override public Object call() {
    return activity.buildCacheSizeObservable();
  }
}
