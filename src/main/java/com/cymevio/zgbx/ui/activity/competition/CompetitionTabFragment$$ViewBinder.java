/*
 * Looks up the five views that CompetitionTabFragment uses (footer text, state container, list,
 * pull-to-refresh layout and retry button) by id in the inflated layout and casts them into its
 * fields. Each lookup is required, so a missing id fails at once with the field named.
 */
package com.cymevio.zgbx.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class CompetitionTabFragment$$ViewBinder<T extends CompetitionTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.unbind; nulling the fields drops
   * the references to the destroyed view tree.
   */
  @Override
  public void unbind(T target) {
    target.fitFooter = null;
    target.multiStateView = null;
    target.rv = null;
    target.ptr = null;
    target.btnRetry = null;
  }
}
