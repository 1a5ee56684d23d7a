/*
 * Adapts a RegisterResultActivity into an RxJava Action1 whose items are LoginEntity values rather
 * than a plain BaseEntity, and passes them to onRegisterResult.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.user.LoginEntity;

final class RegisterResultLoginCallback implements rx.functions.Action1 {
  private final RegisterResultActivity activity;

  private RegisterResultLoginCallback(RegisterResultActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to build an instance.
   */
  public static rx.functions.Action1 create(RegisterResultActivity activity) {
    return new RegisterResultLoginCallback(activity);
  }

  /**
   * Input must be a LoginEntity or the cast throws; forwarded to
   * RegisterResultActivity.onRegisterResult.
   */
  @Override public void call(Object o) {
    activity.onRegisterResult((LoginEntity) o);
  }
}
