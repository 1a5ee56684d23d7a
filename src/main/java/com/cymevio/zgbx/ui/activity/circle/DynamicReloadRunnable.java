/*
 * Runnable bound to one RefreshListener that calls reloadData on each run, which lets a reload be
 * posted or delayed as a plain task.
 */
package com.cymevio.zgbx.ui.activity.circle;

/**
 * Runnable that calls reloadData on its owner.
 */
final class DynamicReloadRunnable implements Runnable {
  private final DynamicFragment.RefreshListener owner;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicReloadRunnable(DynamicFragment.RefreshListener owner) {
    this.owner = owner;
  }

  public static Runnable create(DynamicFragment.RefreshListener owner) {
    return new DynamicReloadRunnable(owner);
  }

  @Override
  public void run() {
    owner.reloadData();
  }
}
