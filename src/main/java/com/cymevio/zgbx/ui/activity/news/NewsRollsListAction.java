/*
 * Passes each item from an Rx stream to NewsTabRollsFragment.appendNews, casting it to
 * NewsListEntity.
 */
package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.NewsListEntity;

final class NewsRollsListAction implements rx.functions.Action1 {
  private final NewsTabRollsFragment fragment;

  private NewsRollsListAction(NewsTabRollsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabRollsFragment fragment) {
    return new NewsRollsListAction(fragment);
  }

  /**
   * The cast throws ClassCastException if the stream emits anything other than a NewsListEntity.
   */
  @Override public void call(Object object) {
    fragment.appendNews((NewsListEntity) object);
  }
}
