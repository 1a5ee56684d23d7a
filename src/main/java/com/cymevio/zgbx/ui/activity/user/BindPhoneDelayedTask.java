package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

/**
 * Captures the entity at creation, so run() later passes that same response to handleSendCodeResult.
 */
final class BindPhoneDelayedTask implements Runnable {
  private final BindPhoneActivity activity;

  private final BaseEntity entity;

  private BindPhoneDelayedTask(BindPhoneActivity activity, BaseEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  public static Runnable create(BindPhoneActivity activity, BaseEntity entity) {
    return new BindPhoneDelayedTask(activity, entity);
  }

  @Override public void run() {
    activity.handleSendCodeResult(entity);
  }
}
