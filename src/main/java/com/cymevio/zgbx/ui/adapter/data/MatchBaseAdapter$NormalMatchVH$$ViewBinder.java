/*
 * Binds the views of a MatchBaseAdapter.NormalMatchVH to its fields and clears them again. bind
 * looks up each id under source with findRequiredView, then castView converts the view to the
 * field's type. The quoted field description is what ButterKnife puts in its exception when an id
 * is missing or the cast fails. unbind sets every field back to null so the holder stops
 * referencing its views.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class MatchBaseAdapter$NormalMatchVH$$ViewBinder<T extends MatchBaseAdapter.NormalMatchVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMatchTitle, "field 'tvMatchTitle'");
    target.tvMatchTitle = finder.castView(view, R.id.tvMatchTitle, "field 'tvMatchTitle'");
    view = finder.findRequiredView(source, R.id.tvMatchStation, "field 'tvMatchStation'");
    target.tvMatchStation = finder.castView(view, R.id.tvMatchStation, "field 'tvMatchStation'");
    view = finder.findRequiredView(source, R.id.tvMatchClass, "field 'tvMatchClass'");
    target.tvMatchClass = finder.castView(view, R.id.tvMatchClass, "field 'tvMatchClass'");
    view = finder.findRequiredView(source, R.id.tvMatchClass2, "field 'tvMatchClass2'");
    target.tvMatchClass2 = finder.castView(view, R.id.tvMatchClass2, "field 'tvMatchClass2'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivMatchIcon, "field 'ivMatchIcon'");
    target.ivMatchIcon = finder.castView(view, R.id.ivMatchIcon, "field 'ivMatchIcon'");
    // vDivide is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    target.vDivide = view;
  }

  @Override
  public void unbind(T target) {
    target.tvMatchTitle = null;
    target.tvMatchStation = null;
    target.tvMatchClass = null;
    target.tvMatchClass2 = null;
    target.tvTime = null;
    target.ivMatchIcon = null;
    target.vDivide = null;
  }
}
