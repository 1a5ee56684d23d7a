/*
 * Rx mapping function that casts each value to BaseEntity and returns the result of
 * buildNewsRequest as the mapped value.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.BaseEntity;

final class NewsTabRollsTransformFunc implements rx.functions.Func1 {
  private final NewsTabRollsFragment fragment;

  private NewsTabRollsTransformFunc(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(NewsTabRollsFragment fragment) {
    return new NewsTabRollsTransformFunc(fragment);
  }

  @Override public Object call(Object value) {
    // Whatever buildNewsRequest returns becomes the next value downstream.
    return fragment.buildNewsRequest((BaseEntity) value);
  }
}
