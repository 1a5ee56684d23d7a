/*
 * Passes each emitted NewsVideoListEntity to NewsVideoListActivity.onVideosLoaded, along with the
 * refresh flag fixed at creation.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsVideoListEntity;

final class NewsVideoListLoadAction implements rx.functions.Action1 {
  private final NewsVideoListActivity activity;
  /**
   * Set once per subscription, so a single action instance always reports the same refresh mode.
   */
  private final boolean isRefresh;

  private NewsVideoListLoadAction(NewsVideoListActivity activity, boolean isRefresh) {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  public static rx.functions.Action1 create(NewsVideoListActivity activity, boolean isRefresh) {
    return new NewsVideoListLoadAction(activity, isRefresh);
  }

  @Override public void call(Object object) {
    activity.onVideosLoaded(isRefresh, (NewsVideoListEntity) object);
  }
}
