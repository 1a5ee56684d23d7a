/*
 * Binds the signature editor's three views, the text box, its character counter and a progress
 * bar, into ModificationHabitActivity fields. No listeners are installed, and unbind sets the same
 * three fields back to null.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class ModificationHabitActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.user.ModificationHabitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, so the bound layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.activity_modification_habit_ed, "field 'activityModificationHabitEd'");
    target.activityModificationHabitEd = finder.castView(view, R.id.activity_modification_habit_ed, "field 'activityModificationHabitEd'");
    view = finder.findRequiredView(source, R.id.activity_modification_habit_num, "field 'activityModificationHabitNum'");
    target.activityModificationHabitNum = finder.castView(view, R.id.activity_modification_habit_num, "field 'activityModificationHabitNum'");
    view = finder.findRequiredView(source, R.id.user_progressBar, "field 'userProgressBar'");
    target.userProgressBar = finder.castView(view, R.id.user_progressBar, "field 'userProgressBar'");
  }

  @Override public void unbind(T target) {
    target.activityModificationHabitEd = null;
    target.activityModificationHabitNum = null;
    target.userProgressBar = null;
  }
}
