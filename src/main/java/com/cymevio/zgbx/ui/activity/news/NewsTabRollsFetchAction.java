/*
 * Rx success callback that casts each emitted value to PageData and passes it to applyLoaded,
 * together with the refresh flag fixed at creation.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabRollsFetchAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private final boolean isRefresh;

  private NewsTabRollsFetchAction(NewsTabRollsFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment, boolean isRefresh) {
    return new NewsTabRollsFetchAction(fragment, isRefresh);
  }

  @Override public void call(Object value) {
    // The flag comes first here, unlike the fragment's other fetch callback, which passes it
    // second.
    fragment.applyLoaded(isRefresh, (NewsTabRollsFragment.PageData) value);
  }
}
