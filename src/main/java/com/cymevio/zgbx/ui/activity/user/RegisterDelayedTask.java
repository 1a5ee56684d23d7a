package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Captures the entity at creation, so run() later hands that same response to onSendCodeResult.
 */
final class RegisterDelayedTask implements Runnable {
  private final RegisterActivity activity;

  private final BaseEntity entity;

  private RegisterDelayedTask(RegisterActivity activity, BaseEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  public static Runnable create(RegisterActivity activity, BaseEntity entity) {
    return new RegisterDelayedTask(activity, entity);
  }

  @Override public void run() {
    activity.onSendCodeResult(entity);
  }
}
