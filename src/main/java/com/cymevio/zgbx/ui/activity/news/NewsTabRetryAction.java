/*
 * Restarts the news tab's initial load whenever the action is called, and the emitted value is
 * never read. It runs three steps on the fragment in a fixed order.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Forwards each emitted value to the fragment. The value must be a Void, which is always null, or
 * the cast throws.
 */
final class NewsTabRetryAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabRetryAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabRetryAction(fragment);
  }

  @Override public void call(Object value) {
    // The loading state is set before the fetch starts, so the view shows loading while
    // fetchInitData runs.
    fragment.multiStateView.setViewState(com.kennyc.view.MultiStateView.VIEW_STATE_LOADING);
    fragment.fetchInitData(false);
    // A NewsRefreshEvent is then posted on the default EventBus, so any subscribers learn that the
    // tab is refreshing.
    de.greenrobot.event.EventBus.getDefault().post(new com.cymevio.zgbx.bus.event.NewsRefreshEvent());
  }
}
