/*
 * Fills MatchCategoryActivity's four view fields from its layout and clears them again; the @Bind
 * fields there must keep these names and types.
 */
package com.cymevio.zgbx.ui.activity.sports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

public class MatchCategoryActivity$$ViewBinder<T extends MatchCategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to the field's type; findRequiredView fails on a missing id,
   * naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.multiStateView = finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    target.rv = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.ptr = finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'"), R.id.ptr, "field 'ptr'");
    target.btnRetry = finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.rv = null;
    target.ptr = null;
    target.btnRetry = null;
  }
}
