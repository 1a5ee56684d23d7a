/*
 * Looks up the tab strip and the pager of a NewsFragment by id and assigns them to its fields.
 * unbind clears both fields so the fragment stops holding those views.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsFragment$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.news.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
