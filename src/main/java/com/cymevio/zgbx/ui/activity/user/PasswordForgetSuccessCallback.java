package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetSuccessCallback implements c.c.b_2 {
  private final PasswordForgetActivity activity;

  private PasswordForgetSuccessCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(PasswordForgetActivity activity) {
    return new PasswordForgetSuccessCallback(activity);
  }

  /**
   * Input must be a BaseEntity or the cast throws; forwarded to onVerifyCodeChecked.
   */
  @Override public void call(Object o) {
    activity.onVerifyCodeChecked((BaseEntity) o);
  }
}
