/*
 * Adapts a BindPhoneActivity into an RxJava Action1 that hands each emitted BaseEntity to
 * handleSendCodeResult.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class BindPhoneSuccessCallback implements rx.functions.Action1 {
  private final BindPhoneActivity activity;

  private BindPhoneSuccessCallback(BindPhoneActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(BindPhoneActivity activity) {
    return new BindPhoneSuccessCallback(activity);
  }

  @Override public void call(Object o) {
    // The item must be a BaseEntity, otherwise the cast throws ClassCastException.
    activity.handleSendCodeResult((BaseEntity) o);
  }
}
