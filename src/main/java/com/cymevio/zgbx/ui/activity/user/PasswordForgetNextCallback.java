package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetNextCallback implements rx.functions.Action1 {
  private final PasswordForgetActivity activity;

  private PasswordForgetNextCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PasswordForgetActivity activity) {
    return new PasswordForgetNextCallback(activity);
  }

  /**
   * Input must be a BaseEntity or the cast throws; forwarded to handleSmsResponse.
   */
  @Override public void call(Object o) {
    activity.handleSmsResponse((BaseEntity) o);
  }
}
