package com.cymevio.zgbx.ui.activity.competition;

/**
 * Passes retry button clicks to onRetry, casting the click value to Void.
 */
final class RetryClickAction implements c.c.b_2 {
  private final CompetitionTabFragment fragment;

  private RetryClickAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(CompetitionTabFragment fragment) {
    return new RetryClickAction(fragment);
  }

  @Override
  public void call(Object p0) {
    fragment.onRetry((Void) p0);
  }
}
