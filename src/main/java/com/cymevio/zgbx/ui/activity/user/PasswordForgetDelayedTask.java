/*
 * Captures a PasswordForgetActivity and one BaseEntity when it is created, so running the task
 * later delivers that same response to onSendCodeResponse.
 */
package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class PasswordForgetDelayedTask implements Runnable {
  private final PasswordForgetActivity activity;

  /**
   * Set once at creation because it is final, so run() always passes the response captured then.
   */
  private final BaseEntity entity;

  private PasswordForgetDelayedTask(PasswordForgetActivity activity, BaseEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  public static Runnable create(PasswordForgetActivity activity, BaseEntity entity) {
    return new PasswordForgetDelayedTask(activity, entity);
  }

  @Override public void run() {
    activity.onSendCodeResponse(entity);
  }
}
