/*
 * Success callback for the logout request that casts each emission to BaseEntity and passes it to
 * SettingActivity.handleLogoutResult.
 */
package com.cymevio.zgbx.ui.activity.settings;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class SettingLogoutSuccessAction implements rx.functions.Action1 {
  private final SettingActivity activity;

  private SettingLogoutSuccessAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SettingActivity activity) {
    return new SettingLogoutSuccessAction(activity);
  }

  @Override public void call(Object object) {
    activity.handleLogoutResult((BaseEntity) object);
  }
}
