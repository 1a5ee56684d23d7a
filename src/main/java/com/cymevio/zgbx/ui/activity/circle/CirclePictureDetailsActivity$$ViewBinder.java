/*
 * Connects the five view fields of CirclePictureDetailsActivity to the inflated layout and
 * releases them again.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class CirclePictureDetailsActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.circle.CirclePictureDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as required, so a layout that lacks any of these ids fails
   * binding with the quoted field name in the message. The view is then cast to the field's
   * declared type before it is assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.picture_banner, "field 'pictureBanner'");
    target.pictureBanner = finder.castView(view, R.id.picture_banner, "field 'pictureBanner'");
    view = finder.findRequiredView(source, R.id.llDot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.llDot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears every bound field so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.backIv = null;
    target.pictureBanner = null;
    target.llDot = null;
    target.multiStateView = null;
    target.toolbar = null;
  }
}
