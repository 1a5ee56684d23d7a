/*
 * Rx error callback for load-more requests that casts each emitted value to Throwable and forwards
 * it to the activity.
 */
package com.cymevio.zgbx.ui.activity.news;

/**
 * Error callback for load-more requests. onLoadMoreError keeps the shown content.
 */
final class VideoListErrorAction implements rx.functions.Action1 {
  private final NewsVideoListActivity activity;

  private VideoListErrorAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity) {
    return new VideoListErrorAction(activity);
  }

  @Override public void call(Object value) {
    // The cast assumes the Rx error channel, which only carries Throwable values.
    activity.onLoadMoreError((Throwable) value);
  }
}
