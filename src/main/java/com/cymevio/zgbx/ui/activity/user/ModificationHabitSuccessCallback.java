package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class ModificationHabitSuccessCallback implements rx.functions.Action1 {
  private final ModificationHabitActivity activity;

  private ModificationHabitSuccessCallback(ModificationHabitActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ModificationHabitActivity activity) {
    return new ModificationHabitSuccessCallback(activity);
  }

  /**
   * Holds a ModificationHabitActivity; a BaseEntity input goes to its onTokenVerified, other
   * types throw.
   */
  @Override public void call(Object o) {
    activity.onTokenVerified((BaseEntity) o);
  }
}
