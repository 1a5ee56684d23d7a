/*
 * Binds ChangeBindActivity's tvPassword field and its btNext button, whose debounced click calls
 * CheckPassWord. unbind clears both fields. Both ids are required, so a layout missing either one
 * fails in bind.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class ChangeBindActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.user.ChangeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
    // One lookup serves both the btNext field and its click listener.
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'CheckPassWord'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckPassWord();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPassword = null;
    target.btNext = null;
  }
}
