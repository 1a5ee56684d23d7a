package com.cymevio.zgbx.ui.activity.circle;

/**
 * Runnable that calls loadMore on its owner.
 */
final class DynamicRefreshRunnable implements Runnable {
  private final DynamicFragment$20 owner;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicRefreshRunnable(DynamicFragment$20 owner) {
    this.owner = owner;
  }

  public static Runnable create(DynamicFragment$20 owner) {
    return new DynamicRefreshRunnable(owner);
  }

  @Override
  public void run() {
    owner.loadMore();
  }
}
