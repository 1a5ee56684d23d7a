/*
 * Binds btFinish, tvNewPassword and tvConfirmPassword of PasswordResetActivity by id after layout
 * inflation, casting each found view to its field's type and failing with the quoted field name if
 * one is missing. unbind clears the three fields to null so the activity no longer references its
 * views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class PasswordResetActivity$$ViewBinder<T extends PasswordResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btFinish, "field 'btFinish'");
    target.btFinish = finder.castView(view, R.id.btFinish, "field 'btFinish'");
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = finder.castView(view, R.id.tvNewPassword, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
    target.tvConfirmPassword = finder.castView(view, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
  }

  @Override public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }

}
