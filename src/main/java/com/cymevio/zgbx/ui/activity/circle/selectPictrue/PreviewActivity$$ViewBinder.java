/*
 * Binds PreviewActivity's toolbar, left and right icons, title text and title icon by id, and
 * findRequiredView fails if any of these ids is missing from the layout. No click handlers are set
 * here, because PreviewActivity wires ivLeft and ivRight itself in initViews and initListeners.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

/**
 * The five fields bound here are the same five that unbind clears, so adding a view means editing
 * both methods.
 */
public class PreviewActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.circle.selectPictrue.PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
  }

  /**
   * After unbind the view fields are null, so updateSelection must not run again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.ivRight = null;
  }
}
