package com.cymevio.zgbx.ui.activity.competition;

/**
 * Handles load-more failures: it reports the error but keeps the current list visible.
 */
final class HandleErrorAction implements c.c.b_2 {
  private final CompetitionTabFragment fragment;

  private HandleErrorAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(CompetitionTabFragment fragment) {
    return new HandleErrorAction(fragment);
  }

  @Override
  public void call(Object p0) {
    fragment.showNetworkError((Throwable) p0);
  }
}
