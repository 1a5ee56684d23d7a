/*
 * Binds IssueActivity's toolbar, text box, character counter and image grid. It finds each view in
 * the source by its id and assigns it to the matching field. unbind sets the same four fields back
 * to null.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class IssueActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.circle.IssueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type. The quoted field name
   * appears in the error raised when an id is missing or the cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.content_number_tv, "field 'contentNumberTv'");
    target.contentNumberTv = finder.castView(view, R.id.content_number_tv, "field 'contentNumberTv'");
    view = finder.findRequiredView(source, R.id.glImages, "field 'mImagesGrid'");
    target.mImagesGrid = finder.castView(view, R.id.glImages, "field 'mImagesGrid'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentTv = null;
    target.contentNumberTv = null;
    target.mImagesGrid = null;
  }
}
