/*
 * Rx error callback that casts the emitted value to Throwable and forwards it to handleError.
 */
package com.cymevio.zgbx.ui.activity.news;

final class NewsTabFetchErrorAction implements rx.functions.Action1 {
  private final NewsTabFragment fragment;

  private NewsTabFetchErrorAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(NewsTabFragment fragment) {
    return new NewsTabFetchErrorAction(fragment);
  }

  @Override public void call(Object value) {
    // The second argument is always false for every error delivered here.
    fragment.handleError((Throwable) value, false);
  }
}
