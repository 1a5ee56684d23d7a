/*
 * Adapts a PasswordForgetActivity into an RxJava Func1 that maps each BaseEntity to the result of
 * its requestVerifyCode.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetResultMapper implements rx.functions.Func1 {
  private final PasswordForgetActivity activity;

  private PasswordForgetResultMapper(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func1 create(PasswordForgetActivity activity) {
    return new PasswordForgetResultMapper(activity);
  }

  @Override public Object call(Object o) {
    // Input that is not a BaseEntity throws on the cast.
    return activity.requestVerifyCode((BaseEntity) o);
  }
}
