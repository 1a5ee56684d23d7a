/*
 * Runnable that holds one RefreshListener and calls its loadMore each time run is invoked. It
 * keeps a strong reference to that owner while it is held.
 */
package com.cymevio.zgbx.ui.activity.circle;

/**
 * Runnable that calls loadMore on its owner.
 */
final class DynamicLoadMoreRunnable implements Runnable {
  private final DynamicFragment.RefreshListener owner;

  /**
   * The private constructor means instances come only from create.
   */
  private DynamicLoadMoreRunnable(DynamicFragment.RefreshListener owner) {
    this.owner = owner;
  }

  public static Runnable create(DynamicFragment.RefreshListener owner) {
    return new DynamicLoadMoreRunnable(owner);
  }

  @Override
  public void run() {
    owner.loadMore();
  }
}
