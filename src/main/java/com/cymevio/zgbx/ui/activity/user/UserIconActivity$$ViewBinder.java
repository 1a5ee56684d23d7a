/*
 * ButterKnife binder that fills UserIconActivity's userIconPh and toolbar fields from the layout
 * in bind, then clears both in unbind.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class UserIconActivity$$ViewBinder<T extends UserIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and reports the quoted field when the id is absent, so both views
    // must exist in the source.
    view = finder.findRequiredView(source, R.id.user_icon_ph, "field 'userIconPh'");
    target.userIconPh = finder.castView(view, R.id.user_icon_ph, "field 'userIconPh'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the bound views.
    target.userIconPh = null;
    target.toolbar = null;
  }
}
