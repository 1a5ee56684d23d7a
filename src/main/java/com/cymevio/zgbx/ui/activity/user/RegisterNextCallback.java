/*
 * Adapts a RegisterActivity into an RxJava Action1 that passes each emitted BaseEntity straight to
 * onSendCodeResult.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class RegisterNextCallback implements rx.functions.Action1 {
  private final RegisterActivity activity;

  private RegisterNextCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RegisterActivity activity) {
    return new RegisterNextCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws ClassCastException for input that is not a BaseEntity.
    activity.onSendCodeResult((BaseEntity) o);
  }
}
