/*
 * Looks up the five views of NewsTabRollsFragment's layout by id, casts each one to its field's
 * type and stores it on the fragment. The quoted field name goes into the failure message when a
 * required view is missing, so renaming an id or a field means changing both this binder and the
 * fragment.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsTabRollsFragment$$ViewBinder<T extends NewsTabRollsFragment> implements ButterKnife.ViewBinder<T> {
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

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, so the fragment holds no view references after
    // ButterKnife.unbind runs in onDestroyView.
    target.fitFooter = null;
    target.multiStateView = null;
    target.rv = null;
    target.ptr = null;
    target.btnRetry = null;
  }
}
