package com.cymevio.zgbx.ui.activity.settings;

final class SettingCacheTextAction implements c.c.b_2 {
  private final SettingActivity activity;

  private SettingCacheTextAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(SettingActivity activity) {
    return new SettingCacheTextAction(activity);
  }

  @Override public void call(Object object) {
    // Expects the formatted size as a String and writes it straight to the label.
    activity.setCacheText((String) object);
  }
}
