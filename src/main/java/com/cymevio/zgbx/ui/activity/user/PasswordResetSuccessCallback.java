package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordResetSuccessCallback implements c.c.b_2 {
  private final PasswordResetActivity activity;

  private PasswordResetSuccessCallback(PasswordResetActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(PasswordResetActivity activity) {
    return new PasswordResetSuccessCallback(activity);
  }

  /**
   * Input must be a BaseEntity or the cast throws; forwarded to
   * PasswordResetActivity.onResetResult.
   */
  @Override public void call(Object o) {
    activity.onResetResult((BaseEntity) o);
  }
}
