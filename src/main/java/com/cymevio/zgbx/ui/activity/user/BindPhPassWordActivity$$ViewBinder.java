/*
 * Binds BindPhPassWordActivity's finish button and two password fields through ButterKnife's
 * Finder, and clears them on unbind. A click on the finish button reaches OnFinish through
 * DebouncingOnClickListener, so rapid repeated taps are collapsed before any request starts.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class BindPhPassWordActivity$$ViewBinder<T extends BindPhPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btFinish, "field 'btFinish' and method 'OnFinish'");
    target.btFinish = (Button) finder.castView(view, R.id.btFinish, "field 'btFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnFinish();
      }
    });
    // The id tvPassword fills the field tvNewPassword. The description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvNewPassword'");
    target.tvNewPassword = (EditText) finder.castView(view, R.id.tvPassword, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
    target.tvConfirmPassword = (EditText) finder.castView(view, R.id.tvConfirmPassword, "field 'tvConfirmPassword'");
  }

  @Override public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
