package com.cymevio.zgbx.ui.activity.news;

/**
 * Forwards each emitted value to the fragment. The value must be a Void, which is always null, or
 * the cast throws.
 */
final class InitViewAction implements c.c.b_2 {
  private final NewsTabFragment fragment;

  private InitViewAction(NewsTabFragment fragment) {
    this.fragment = fragment;
  }

  public static c.c.b_2 create(NewsTabFragment fragment) {
    return new InitViewAction(fragment);
  }

  @Override public void call(Object value) {
    fragment._lambda$initView$38((Void) value);
  }
}
