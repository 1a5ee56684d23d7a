/*
 * Success handler for the read-count post made in playVideo. It holds the adapter and the played
 * video, and each response makes the adapter add the video's id to viewedIds, so later plays skip
 * the post.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.news.NewsVideoEntity;

final class VideoReadTimesAction implements rx.functions.Action1 {
  private final NewsVideoListAdapter adapter;
  private final NewsVideoEntity entity;

  private VideoReadTimesAction(NewsVideoListAdapter adapter, NewsVideoEntity entity) {
    this.adapter = adapter;
    this.entity = entity;
  }

  public static rx.functions.Action1 create(NewsVideoListAdapter adapter,
      NewsVideoEntity entity
  ) {
    return new VideoReadTimesAction(adapter, entity);
  }

  /**
   * response must be null or a BaseEntity, or the cast throws.
   */
  @Override public void call(Object response) {
    adapter.recordViewed(entity, (BaseEntity) response);
  }
}
