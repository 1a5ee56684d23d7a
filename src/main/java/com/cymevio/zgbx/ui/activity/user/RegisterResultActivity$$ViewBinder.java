/*
 * Binds the three view fields of RegisterResultActivity to views looked up by id through the
 * finder, casting each one to its declared type. A missing view fails with the quoted field name.
 * unbind sets the same three fields back to null.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class RegisterResultActivity$$ViewBinder<T extends RegisterResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btFinish, "field 'btFinish'");
    target.btFinish = finder.castView(view, R.id.btFinish, "field 'btFinish'");
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = finder.castView(view, R.id.tvNewPassword, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
    target.tvConfirmPassword = finder.castView(view, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
  }

  /**
   * Mirrors bind field for field; keep the two lists in step.
   */
  @Override public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
