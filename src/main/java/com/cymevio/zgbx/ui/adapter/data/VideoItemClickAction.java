package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.news.NewsVideoEntity;

/**
 * Subscribed by onBindViewHolder to the player's start button clicks. Each click calls playVideo
 * with the video and the holder captured at bind time, so the read-count post and the link fetch
 * act on that holder's player. Built only through create.
 */
final class VideoItemClickAction implements rx.functions.Action1 {
  private final NewsVideoListAdapter adapter;
  private final NewsVideoEntity entity;
  private final NewsVideoListAdapter.VideoItemVH holder;

  private VideoItemClickAction(NewsVideoListAdapter adapter, NewsVideoEntity entity, NewsVideoListAdapter.VideoItemVH holder) {
    this.adapter = adapter;
    this.entity = entity;
    this.holder = holder;
  }

  public static rx.functions.Action1 create(NewsVideoListAdapter adapter,
      NewsVideoEntity entity,
      NewsVideoListAdapter.VideoItemVH holder
  ) {
    return new VideoItemClickAction(adapter, entity, holder);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override public void call(Object event) {
    adapter.playVideo(entity, holder, (Void) event);
  }
}
