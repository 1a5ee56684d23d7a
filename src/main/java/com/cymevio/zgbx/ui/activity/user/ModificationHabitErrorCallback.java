package com.cymevio.zgbx.ui.activity.user;

final class ModificationHabitErrorCallback implements c.c.b_2 {
  private final ModificationHabitActivity$2 activity;

  private ModificationHabitErrorCallback(ModificationHabitActivity$2 activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(ModificationHabitActivity$2 activity) {
    return new ModificationHabitErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to
   * ModificationHabitActivity$2.onTokenError.
   */
  @Override public void call(Object o) {
    activity.onTokenError((Throwable) o);
  }
}
