package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class RegisterResultMapper implements c.c.e {
  private final RegisterActivity activity;

  private RegisterResultMapper(RegisterActivity activity) {
    this.activity = activity;
  }

  public static c.c.e create(RegisterActivity activity) {
    return new RegisterResultMapper(activity);
  }

  /**
   * Input must be a BaseEntity; whatever handleSmsResponse returns becomes this call's result.
   */
  @Override public Object a(Object o) {
    return activity.handleSmsResponse((BaseEntity) o);
  }
}
