/*
 * Fills the ad row holder's single image field from its inflated view when ButterKnife binds it,
 * and clears that field again on unbind so the holder stops referencing the view.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsBaseAdapter$AdVH$$ViewBinder<T extends NewsBaseAdapter.AdVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAdIcon, "field 'ivAdIcon'");
    target.ivAdIcon = finder.castView(view, R.id.ivAdIcon, "field 'ivAdIcon'");
  }

  @Override public void unbind(T target) {
    target.ivAdIcon = null;
  }
}
