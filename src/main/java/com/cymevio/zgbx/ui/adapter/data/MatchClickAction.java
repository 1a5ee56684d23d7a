/*
 * Captures a MatchBaseAdapter, a MatchEntity and a position in an RxJava Action1 that is built
 * only through create. Each event it receives is forwarded, together with the captured entity and
 * position, to the adapter's dispatchItemClick.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.match.MatchEntity;

final class MatchClickAction implements rx.functions.Action1 {
  private final MatchBaseAdapter adapter;
  private final MatchEntity entity;
  private final int position;

  private MatchClickAction(MatchBaseAdapter adapter, MatchEntity entity, int position) {
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
  }

  public static rx.functions.Action1 create(MatchBaseAdapter adapter,
      MatchEntity entity,
      int position
  ) {
    return new MatchClickAction(adapter, entity, position);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override public void call(Object event) {
    adapter.dispatchItemClick(entity, position, (Void) event);
  }
}
