/*
 * Binds the four annotated views of PasswordForgetActivity from the inflated layout and clears
 * them again. bind looks up each id, casts the view to its field's type and assigns it; the quoted
 * field name only appears in the error raised when a view is missing. unbind sets every field back
 * to null so the activity stops holding its views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class PasswordForgetActivity$$ViewBinder<T extends PasswordForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.btVerify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.btVerify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvVerify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tvVerify, "field 'tvVerify'");
  }

  @Override public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
  }

}
