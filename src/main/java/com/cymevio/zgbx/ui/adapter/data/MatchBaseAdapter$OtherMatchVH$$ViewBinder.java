/*
 * Binds the four views of a MatchBaseAdapter.OtherMatchVH to its fields by id with
 * findRequiredView and castView; a missing id makes ButterKnife throw with the quoted field
 * description. unbind nulls the same four fields again.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class MatchBaseAdapter$OtherMatchVH$$ViewBinder<T extends MatchBaseAdapter.OtherMatchVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMatchTitle, "field 'tvMatchTitle'");
    target.tvMatchTitle = finder.castView(view, R.id.tvMatchTitle, "field 'tvMatchTitle'");
    view = finder.findRequiredView(source, R.id.tvMatchTitleEn, "field 'tvMatchTitleEn'");
    target.tvMatchTitleEn = finder.castView(view, R.id.tvMatchTitleEn, "field 'tvMatchTitleEn'");
    view = finder.findRequiredView(source, R.id.tvMatchStation, "field 'tvMatchStation'");
    target.tvMatchStation = finder.castView(view, R.id.tvMatchStation, "field 'tvMatchStation'");
    view = finder.findRequiredView(source, R.id.ivMatchIcon, "field 'ivMatchIcon'");
    target.ivMatchIcon = finder.castView(view, R.id.ivMatchIcon, "field 'ivMatchIcon'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, and no others.
    target.tvMatchTitle = null;
    target.tvMatchTitleEn = null;
    target.tvMatchStation = null;
    target.ivMatchIcon = null;
  }
}
