/*
 * Wires BindPhoneActivity's views and clicks together. bind looks up each of the four required ids
 * in source, casts each view into the matching field, and attaches click listeners so btNext calls
 * OnNext and btVerify calls getVerify. unbind clears the same four fields, so bind and unbind must
 * be changed together when a view is added or removed.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class BindPhoneActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.user.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same lookup serves both the field and the click listener. The description string names
    // both, so a missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'OnNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNext();
      }
    });
    view = finder.findRequiredView(source, R.id.btVerify, "field 'btVerify' and method 'getVerify'");
    target.btVerify = finder.castView(view, R.id.btVerify, "field 'btVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvVerify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tvVerify, "field 'tvVerify'");
  }

  @Override
  public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
  }
}
