/*
 * Connects the login layout to LoginActivity. bind looks up each view by id with ButterKnife's
 * Finder, casts it to the field's type and stores it on the target. For the login, register and
 * find-password views it also installs a click listener that calls the matching activity method.
 * unbind clears the six view fields so the activity no longer holds the views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class LoginActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, so a fast double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'btnRegister' and method 'openRegister'");
    // The field is named btnRegister but is bound to the tvRegister id; the description string
    // uses the field name.
    target.btnRegister = finder.castView(view, R.id.tvRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tvFindPassword, "field 'btnFindPassword' and method 'openFindPassword'");
    target.btnFindPassword = finder.castView(view, R.id.tvFindPassword, "field 'btnFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openFindPassword();
      }
    });
    // The third-party login icon gets no listener here; LoginActivity.initViews subscribes to its
    // clicks itself.
    view = finder.findRequiredView(source, R.id.ivThirdLogin, "field 'ivThirdLogin'");
    target.ivThirdLogin = finder.castView(view, R.id.ivThirdLogin, "field 'ivThirdLogin'");
  }

  @Override public void unbind(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnFindPassword = null;
    target.ivThirdLogin = null;
  }
}
