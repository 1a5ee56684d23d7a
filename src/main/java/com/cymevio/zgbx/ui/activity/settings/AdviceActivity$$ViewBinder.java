/*
 * Binder for AdviceActivity that looks up the toolbar, feedback EditText and counter TextView by
 * id and assigns them to its fields.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text goes
    // into that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAdvice, "field 'etAdvice'");
    target.etAdvice = finder.castView(view, R.id.etAdvice, "field 'etAdvice'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  /**
   * Clearing the three fields releases the activity's hold on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etAdvice = null;
    target.tvCount = null;
  }
}
