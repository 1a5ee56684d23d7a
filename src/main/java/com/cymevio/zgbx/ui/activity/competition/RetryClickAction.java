/*
 * Receives each retry-button click from the RxBinding stream and calls onRetry, which returns the
 * page to loading and fetches again; the event value is only cast and never read.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class RetryClickAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  private RetryClickAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment) {
    return new RetryClickAction(fragment);
  }

  @Override
  public void call(Object event) {
    fragment.onRetry((Void) event);
  }
}
