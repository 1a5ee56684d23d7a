/*
 * Fills BaseWebActivity's four view fields from its layout by id, and unbind sets the same four
 * fields back to null. bind looks up each view as required, casts it to the field's type and
 * assigns it. The text passed with each lookup names the target field, for the error raised when
 * that view is missing or has the wrong type.
 */
package com.cymevio.zgbx.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class BaseWebActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.base.BaseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.pb_lLay, "field 'pb_lLay'");
    target.pb_lLay = finder.castView(view, R.id.pb_lLay, "field 'pb_lLay'");
    view = finder.findRequiredView(source, R.id.webview, "field 'wb'");
    target.wb = finder.castView(view, R.id.webview, "field 'wb'");
    view = finder.findRequiredView(source, R.id.wb_progress, "field 'wbProgress'");
    target.wbProgress = finder.castView(view, R.id.wb_progress, "field 'wbProgress'");
  }

  @Override
  public void unbind(T target) {
    target.pb = null;
    target.pb_lLay = null;
    target.wb = null;
    target.wbProgress = null;
  }
}
