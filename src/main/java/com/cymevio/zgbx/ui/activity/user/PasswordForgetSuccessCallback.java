/*
 * Adapts a PasswordForgetActivity into an RxJava Action1 that passes each emitted BaseEntity to
 * onVerifyCodeChecked.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetSuccessCallback implements rx.functions.Action1 {
  private final PasswordForgetActivity activity;

  private PasswordForgetSuccessCallback(PasswordForgetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PasswordForgetActivity activity) {
    return new PasswordForgetSuccessCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws ClassCastException unless the emitted item is a BaseEntity.
    activity.onVerifyCodeChecked((BaseEntity) o);
  }
}
