/*
 * Captures a NewsBaseRollsAdapter, a NewsEntity and a position in an RxJava Action1 that is built
 * only through create. Each event it receives is forwarded, with the captured entity and position,
 * to the adapter's dispatchNewsClick rather than to a generic item click.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.news.NewsEntity;

final class NewsRollsClickAction implements rx.functions.Action1 {
  private final NewsBaseRollsAdapter adapter;
  private final NewsEntity entity;
  private final int position;

  private NewsRollsClickAction(NewsBaseRollsAdapter adapter, NewsEntity entity, int position) {
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
  }

  public static rx.functions.Action1 create(NewsBaseRollsAdapter adapter,
      NewsEntity entity,
      int position) {
    return new NewsRollsClickAction(adapter, entity, position);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override
  public void call(Object event) {
    adapter.dispatchNewsClick(entity, position, (Void) event);
  }
}
