package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.news.NewsVideoEntity;

/**
 * RxJava Action1, built only through create, that holds a NewsVideoListAdapter, a video and its
 * position. Each event calls dispatchItemClick, which tells the adapter's item listener if one is
 * set; onBindViewHolder subscribes it to the share icon's clicks.
 */
final class VideoClickAction implements rx.functions.Action1 {
  private final NewsVideoListAdapter adapter;
  private final NewsVideoEntity entity;
  private final int position;

  private VideoClickAction(NewsVideoListAdapter adapter, NewsVideoEntity entity, int position) {
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
  }

  public static rx.functions.Action1 create(NewsVideoListAdapter adapter,
      NewsVideoEntity entity,
      int position
  ) {
    return new VideoClickAction(adapter, entity, position);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override public void call(Object event) {
    adapter.dispatchItemClick(entity, position, (Void) event);
  }
}
