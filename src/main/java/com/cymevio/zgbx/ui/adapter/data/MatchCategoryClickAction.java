/*
 * Wraps an adapter, a list position and a MatchEntity into an RxJava Action1 that is built only
 * through create, because the constructor is private. Each event it receives calls the adapter's
 * selectItem with the captured position and entity, in that argument order.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.match.MatchEntity;

final class MatchCategoryClickAction implements rx.functions.Action1 {
  private final MatchCategoryAdapter adapter;
  private final int position;
  private final MatchEntity entity;

  private MatchCategoryClickAction(MatchCategoryAdapter adapter, int position, MatchEntity entity) {
    this.adapter = adapter;
    this.position = position;
    this.entity = entity;
  }

  public static rx.functions.Action1 create(MatchCategoryAdapter adapter,
      int position,
      MatchEntity entity
  ) {
    return new MatchCategoryClickAction(adapter, position, entity);
  }

  /**
   * event must be null or a Void, or the cast throws.
   */
  @Override public void call(Object event) {
    adapter.selectItem(position, entity, (Void) event);
  }
}
