package com.cymevio.zgbx.ui.activity.user;

final class ModificationHabitErrorCallback implements rx.functions.Action1 {
  private final ModificationHabitActivity activity;

  private ModificationHabitErrorCallback(ModificationHabitActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ModificationHabitActivity activity) {
    return new ModificationHabitErrorCallback(activity);
  }

  /**
   * Input must be a Throwable or the cast throws; forwarded to
   * ModificationHabitActivity.onTokenError.
   */
  @Override public void call(Object o) {
    activity.onTokenError((Throwable) o);
  }
}
