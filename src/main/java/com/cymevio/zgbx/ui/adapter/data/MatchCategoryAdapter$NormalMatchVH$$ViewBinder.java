/*
 * Binds the seven views of a MatchCategoryAdapter.NormalMatchVH to its fields. bind finds each id
 * under source with findRequiredView and converts it with castView. If an id is missing or has the
 * wrong type, ButterKnife throws and names the field in the message. unbind nulls all seven fields
 * so the holder drops its view references.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class MatchCategoryAdapter$NormalMatchVH$$ViewBinder<T extends MatchCategoryAdapter.NormalMatchVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tvMatchStation, "field 'tvMatchStation'");
    target.tvMatchStation = finder.castView(view, R.id.tvMatchStation, "field 'tvMatchStation'");
    view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
    target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
    view = finder.findRequiredView(source, R.id.tvMatchName, "field 'tvMatchName'");
    target.tvMatchName = finder.castView(view, R.id.tvMatchName, "field 'tvMatchName'");
    view = finder.findRequiredView(source, R.id.ivDot, "field 'ivDot'");
    target.ivDot = finder.castView(view, R.id.ivDot, "field 'ivDot'");
    // castView turns this view into the RelativeLayout type of the rlMatchContent field.
    view = finder.findRequiredView(source, R.id.rlMatchContent, "field 'rlMatchContent'");
    target.rlMatchContent = finder.castView(view, R.id.rlMatchContent, "field 'rlMatchContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields in the same order as bind.
    target.tvYear = null;
    target.tvMonth = null;
    target.tvMatchStation = null;
    target.tvMatchTime = null;
    target.tvMatchName = null;
    target.ivDot = null;
    target.rlMatchContent = null;
  }
}
