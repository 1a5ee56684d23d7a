/*
 * Adapts an RxJava callback to the competition fragment. The private constructor keeps the
 * fragment, create is the only way to build one, and call hands each value on.
 */
package com.cymevio.zgbx.ui.activity.competition;

/**
 * Handles load-more failures: it reports the error but keeps the current list visible.
 */
final class LoadMoreErrorAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  private LoadMoreErrorAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment) {
    return new LoadMoreErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable fails this cast with ClassCastException.
    fragment.showNetworkError((Throwable) error);
  }
}
