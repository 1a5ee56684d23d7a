package com.cymevio.zgbx.ui.activity.news;

final class NewsVideoTypeLoadAction implements c.c.b_2 {
  private final NewsTabVideoTypeFragment fragment;

  private NewsVideoTypeLoadAction(NewsTabVideoTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(NewsTabVideoTypeFragment fragment) {
    return new NewsVideoTypeLoadAction(fragment);
  }

  @Override public void call(Object object) {
    // Only null can pass a cast to Void, so the value that reaches onRetry is always null.
    fragment.onRetry((Void) object);
  }
}
