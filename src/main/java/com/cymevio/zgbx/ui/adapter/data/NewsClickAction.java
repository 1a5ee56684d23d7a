/*
 * Captures a NewsBaseAdapter, a NewsEntity and a position in an RxJava Action1 that is built only
 * through create. Each event it receives goes, with the captured entity and position, to the
 * adapter's dispatchItemClick.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

final class NewsClickAction implements rx.functions.Action1 {
  private final NewsBaseAdapter adapter;
  private final NewsEntity entity;
  private final int position;

  private NewsClickAction(NewsBaseAdapter adapter, NewsEntity entity, int position) {
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
  }

  public static rx.functions.Action1 create(NewsBaseAdapter adapter,
      NewsEntity entity,
      int position
  ) {
    return new NewsClickAction(adapter, entity, position);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override public void call(Object event) {
    adapter.dispatchItemClick(entity, position, (Void) event);
  }
}
