/*
 * Looks up the five views a NewsTabFragment uses by id: the footer text, the state container, the
 * list, the refresh layout and the retry button. It casts each view to its field's type and
 * assigns it. unbind sets all five fields back to null.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsTabFragment$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.news.NewsTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout that lacks one of these ids fails here instead of
   * leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fit_footer, "field 'fitFooter'");
    target.fitFooter = finder.castView(view, R.id.fit_footer, "field 'fitFooter'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
  }

  @Override public void unbind(T target) {
    target.fitFooter = null;
    target.multiStateView = null;
    target.rv = null;
    target.ptr = null;
    target.btnRetry = null;
  }
}
