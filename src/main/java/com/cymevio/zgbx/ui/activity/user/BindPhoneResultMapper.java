/*
 * Wraps a BindPhoneActivity and a phone number fixed at creation as an RxJava Func1, so each
 * mapped BaseEntity calls requestVerifyCode with that phone.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class BindPhoneResultMapper implements rx.functions.Func1 {
  private final BindPhoneActivity activity;
  private final String phone;

  private BindPhoneResultMapper(BindPhoneActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  public static rx.functions.Func1 create(BindPhoneActivity activity, String phone) {
    return new BindPhoneResultMapper(activity, phone);
  }

  @Override public Object call(Object o) {
    // Returns whatever requestVerifyCode returns; an input that is not a BaseEntity throws on the
    // cast.
    return activity.requestVerifyCode(phone, (BaseEntity) o);
  }
}
