package com.cymevio.zgbx.ui.adapter.data;

/**
 * Runnable that calls scrollToNextRoll on the given NewsBaseRollsAdapter.AutoRollTask each time it
 * runs, so that step can be posted or scheduled as a plain Runnable.
 */
final class RollsAutoScrollTask implements Runnable {
  private final NewsBaseRollsAdapter.AutoRollTask task;

  private RollsAutoScrollTask(NewsBaseRollsAdapter.AutoRollTask task) {
    this.task = task;
  }

  public static Runnable create(NewsBaseRollsAdapter.AutoRollTask task) {
    return new RollsAutoScrollTask(task);
  }

  @Override
  public void run() {
    task.scrollToNextRoll();
  }
}
