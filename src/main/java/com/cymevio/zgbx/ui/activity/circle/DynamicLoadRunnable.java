package com.cymevio.zgbx.ui.activity.circle;

/**
 * Runnable that calls reloadData on its owner.
 */
final class DynamicLoadRunnable implements Runnable {
  private final DynamicFragment$20 owner;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicLoadRunnable(DynamicFragment$20 owner) {
    this.owner = owner;
  }

  public static Runnable create(DynamicFragment$20 owner) {
    return new DynamicLoadRunnable(owner);
  }

  @Override
  public void run() {
    owner.reloadData();
  }
}
