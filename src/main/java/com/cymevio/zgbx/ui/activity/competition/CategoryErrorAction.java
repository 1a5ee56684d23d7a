/*
 * RxJava error callback for the category request: casts the value to Throwable and hands it to
 * CompetitionTabFragment.onCategoryError, which switches the page to the error view.
 */
package com.cymevio.zgbx.ui.activity.competition;

final class CategoryErrorAction implements rx.functions.Action1 {
  private final CompetitionTabFragment fragment;

  private CategoryErrorAction(CompetitionTabFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CompetitionTabFragment fragment) {
    return new CategoryErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.onCategoryError((Throwable) error);
  }
}
