/*
 * Adapts a PasswordResetActivity into an RxJava Action1 that passes each emitted BaseEntity to
 * onResetResult.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordResetSuccessCallback implements rx.functions.Action1 {
  private final PasswordResetActivity activity;

  private PasswordResetSuccessCallback(PasswordResetActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PasswordResetActivity activity) {
    return new PasswordResetSuccessCallback(activity);
  }

  @Override public void call(Object o) {
    // The cast throws ClassCastException for any item that is not a BaseEntity.
    activity.onResetResult((BaseEntity) o);
  }
}
