package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetResultMapper implements c.c.e {
  private final PasswordForgetActivity activity;

  private PasswordForgetResultMapper(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static c.c.e create(PasswordForgetActivity activity) {
    return new PasswordForgetResultMapper(activity);
  }

  /**
   * Input must be a BaseEntity; whatever requestVerifyCode returns becomes this call's result.
   */
  @Override public Object a(Object o) {
    return activity.requestVerifyCode((BaseEntity) o);
  }
}
