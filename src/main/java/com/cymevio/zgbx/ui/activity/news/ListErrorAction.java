package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback for first-page requests. onLoadMoreError shows the error state.
 */
final class ListErrorAction implements rx.functions.Action1 {
  private final NewsVideoListActivity activity;

  private ListErrorAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity) {
    return new ListErrorAction(activity);
  }

  @Override public void call(Object value) {
    activity.onLoadMoreError((Throwable) value);
  }
}
