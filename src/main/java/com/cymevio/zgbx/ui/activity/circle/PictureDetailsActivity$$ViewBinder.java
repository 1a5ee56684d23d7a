/*
 * Looks up six views by resource id in the source and stores each one, cast to its field's type,
 * in the matching PictureDetailsActivity field. unbind sets the same six fields to null so the
 * activity stops holding them.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class PictureDetailsActivity$$ViewBinder<T extends PictureDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the id is absent from the
    // source, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.picture_details_vp, "field 'pictureDetailsVp'");
    target.pictureDetailsVp = finder.castView(view, R.id.picture_details_vp, "field 'pictureDetailsVp'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pictureDetailsVp = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.ivRight = null;
  }
}
