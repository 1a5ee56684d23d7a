/*
 * Adapts a RegisterActivity into an RxJava Action1 that passes each emitted BaseEntity to
 * onCheckCodeResult.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class RegisterSuccessCallback implements rx.functions.Action1 {
  private final RegisterActivity activity;

  private RegisterSuccessCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RegisterActivity activity) {
    return new RegisterSuccessCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws ClassCastException unless the item is a BaseEntity.
    activity.onCheckCodeResult((BaseEntity) o);
  }
}
