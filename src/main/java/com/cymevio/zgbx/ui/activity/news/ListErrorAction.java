package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback for first-page requests. onLoadMoreError shows the error state.
 */
final class ListErrorAction implements c.c.b_2 {
  private final NewsVideoListActivity activity;

  private ListErrorAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(NewsVideoListActivity activity) {
    return new ListErrorAction(activity);
  }

  @Override public void call(Object value) {
    activity.onLoadMoreError((Throwable) value);
  }
}
