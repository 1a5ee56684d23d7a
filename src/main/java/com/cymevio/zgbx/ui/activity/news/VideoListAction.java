/*
 * Rx success callback for load-more requests that casts each emitted value to NewsVideoListEntity
 * and hands it to appendVideos.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsVideoListEntity;

final class VideoListAction implements rx.functions.Action1 {
  private final NewsVideoListActivity activity;

  private VideoListAction(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity) {
    return new VideoListAction(activity);
  }

  @Override public void call(Object value) {
    // A value of another type throws ClassCastException here.
    activity.appendVideos((NewsVideoListEntity) value);
  }
}
