/*
 * Connects the activity's three view fields to the views in its layout: bind looks up each
 * required view by id in the source and casts it into the matching field, and unbind sets the same
 * fields back to null so the activity no longer holds those views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class ModificationNameActivity$$ViewBinder<T extends ModificationNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used in the error ButterKnife raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.user_progressBar, "field 'userProgressBar'");
    target.userProgressBar = finder.castView(view, R.id.user_progressBar, "field 'userProgressBar'");
    view = finder.findRequiredView(source, R.id.activity_modification_name_ed, "field 'activityModificationNameEd'");
    target.activityModificationNameEd = finder.castView(view, R.id.activity_modification_name_ed, "field 'activityModificationNameEd'");
    view = finder.findRequiredView(source, R.id.chang_user_name, "field 'layout'");
    target.layout = finder.castView(view, R.id.chang_user_name, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.userProgressBar = null;
    target.activityModificationNameEd = null;
    target.layout = null;
  }
}
