/*
 * Binds the tab strip and the view pager of CompetitionFragment by id from the inflated layout;
 * each lookup is required, so a missing id fails with the quoted field name, and unbind clears
 * both fields.
 */
package com.cymevio.zgbx.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class CompetitionFragment$$ViewBinder<T extends CompetitionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
