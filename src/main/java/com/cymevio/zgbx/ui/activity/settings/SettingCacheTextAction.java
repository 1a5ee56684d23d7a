/*
 * Passes the cache-size string emitted on the main thread to SettingActivity.setCacheText, which
 * writes it into cacheTv.
 */
package com.cymevio.zgbx.ui.activity.settings;

final class SettingCacheTextAction implements rx.functions.Action1 {
  private final SettingActivity activity;

  private SettingCacheTextAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SettingActivity activity) {
    return new SettingCacheTextAction(activity);
  }

  @Override public void call(Object object) {
    activity.setCacheText((String) object);
  }
}
