package com.cymevio.zgbx.ui.activity.news;

/**
 * Forwards each Void event to onRetry, and a Void value is always null.
 */
final class NewsTabRollsResultAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsResultAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsResultAction(fragment);
  }

  @Override public void call(Object value) {
    fragment.onRetry((Void) value);
  }
}
