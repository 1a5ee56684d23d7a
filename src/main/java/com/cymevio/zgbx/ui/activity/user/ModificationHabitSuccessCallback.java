package com.cymevio.zgbx.ui.activity.user;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class ModificationHabitSuccessCallback implements c.c.b_2 {
  private final ModificationHabitActivity$2 activity;

  private ModificationHabitSuccessCallback(ModificationHabitActivity$2 activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(ModificationHabitActivity$2 activity) {
    return new ModificationHabitSuccessCallback(activity);
  }

  /**
   * Holds a ModificationHabitActivity$2; a BaseEntity input goes to its onTokenVerified, other
   * types throw.
   */
  @Override public void call(Object o) {
    activity.onTokenVerified((BaseEntity) o);
  }
}
