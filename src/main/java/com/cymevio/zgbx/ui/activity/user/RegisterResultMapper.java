/*
 * Adapts a RegisterActivity into an RxJava Func1 that maps each BaseEntity to whatever
 * requestVerifyCode returns for it.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class RegisterResultMapper implements rx.functions.Func1 {
  private final RegisterActivity activity;

  private RegisterResultMapper(RegisterActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func1 create(RegisterActivity activity) {
    return new RegisterResultMapper(activity);
  }

  @Override public Object call(Object o) {
    // Input that is not a BaseEntity throws on the cast.
    return activity.requestVerifyCode((BaseEntity) o);
  }
}
