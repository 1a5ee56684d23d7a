/*
 * Connects ModificationDataActivity's view fields and click handlers to its inflated layout, and
 * clears those fields again. bind walks the layout once. For each id it looks the view up through
 * the Finder and casts it into the matching field on the target. For clickable rows it also
 * attaches a listener that calls back into the activity. unbind nulls every field bind filled, and
 * bind must run before any of those fields or handlers is used.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

/**
 * Typed on T extends ModificationDataActivity, so the same bindings serve a subclass of the
 * activity. It writes package-private fields and calls package-private handlers such as BindPhone,
 * which is why it sits in the activity's package.
 */
public class ModificationDataActivity$$ViewBinder<T extends ModificationDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the searched source, so every id listed here
   * must exist in the layout. The quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.modification_infor_head_iv, "field 'modificationInforHeadIv'");
    target.modificationInforHeadIv = finder.castView(view, R.id.modification_infor_head_iv, "field 'modificationInforHeadIv'");
    view = finder.findRequiredView(source, R.id.modification_infor_tv, "field 'modificationInforTv'");
    target.modificationInforTv = finder.castView(view, R.id.modification_infor_tv, "field 'modificationInforTv'");
    view = finder.findRequiredView(source, R.id.modification_infor_lLayout, "field 'modificationInforLLayout'");
    target.modificationInforLLayout = finder.castView(view, R.id.modification_infor_lLayout, "field 'modificationInforLLayout'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_username, "field 'activityModificationDataUsername'");
    target.activityModificationDataUsername = finder.castView(view, R.id.activity_modification_data_username, "field 'activityModificationDataUsername'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_right, "field 'activityModificationDataUsernameRight'");
    target.activityModificationDataUsernameRight = finder.castView(view, R.id.activity_modification_data_username_right, "field 'activityModificationDataUsernameRight'");
    // This view plays two roles, a stored field and a click target, which is why its description
    // names both the field and updateUserName.
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_lLay, "field 'activityModificationDataUsernameLLay' and method 'updateUserName'");
    target.activityModificationDataUsernameLLay = finder.castView(view, R.id.activity_modification_data_username_lLay, "field 'activityModificationDataUsernameLLay'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap runs updateUserName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit, "field 'activityModificationDataHabit'");
    target.activityModificationDataHabit = finder.castView(view, R.id.activity_modification_data_habit, "field 'activityModificationDataHabit'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit_lLay, "field 'activityModificationDataHabitLLay' and method 'updateUserHabit'");
    target.activityModificationDataHabitLLay = finder.castView(view, R.id.activity_modification_data_habit_lLay, "field 'activityModificationDataHabitLLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateUserHabit();
      }
    });
    // The birthday row gets its field and listener here, while its text view is bound further
    // down; the order of lookups does not change the result.
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday_lLay, "field 'activityModificationDataBirthdayLLay' and method 'updateBirthday'");
    target.activityModificationDataBirthdayLLay = finder.castView(view, R.id.activity_modification_data_birthday_lLay, "field 'activityModificationDataBirthdayLLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_city, "field 'activityModificationDataCity'");
    target.activityModificationDataCity = finder.castView(view, R.id.activity_modification_data_city, "field 'activityModificationDataCity'");
    // The city row opens the region dialog through CityIntent, whose result comes back under
    // request code 502.
    view = finder.findRequiredView(source, R.id.activity_modification_data_city_lLay, "field 'activityModificationDataCityLLay' and method 'CityIntent'");
    target.activityModificationDataCityLLay = finder.castView(view, R.id.activity_modification_data_city_lLay, "field 'activityModificationDataCityLLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.CityIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone, "field 'activityModificationDataBindPhone'");
    target.activityModificationDataBindPhone = finder.castView(view, R.id.activity_modification_data_bind_phone, "field 'activityModificationDataBindPhone'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone_lLay, "field 'activityModificationDataBindPhoneLLay' and method 'BindPhone'");
    target.activityModificationDataBindPhoneLLay = finder.castView(view, R.id.activity_modification_data_bind_phone_lLay, "field 'activityModificationDataBindPhoneLLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.BindPhone();
      }
    });
    // All three sex radio buttons call the same onClick and pass the clicked view, which the
    // activity tells apart by v.getId().
    view = finder.findRequiredView(source, R.id.sex_boy_radiobtn, "field 'sexBoyRadiobtn' and method 'onClick'");
    target.sexBoyRadiobtn = finder.castView(view, R.id.sex_boy_radiobtn, "field 'sexBoyRadiobtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_girl_radiobtn, "field 'sexGirlRadiobtn' and method 'onClick'");
    target.sexGirlRadiobtn = finder.castView(view, R.id.sex_girl_radiobtn, "field 'sexGirlRadiobtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_secrecy_radiobtn, "field 'sexSecrecyRadiobtn' and method 'onClick'");
    target.sexSecrecyRadiobtn = finder.castView(view, R.id.sex_secrecy_radiobtn, "field 'sexSecrecyRadiobtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.translucence_iv, "field 'translucence_iv'");
    target.translucence_iv = finder.castView(view, R.id.translucence_iv, "field 'translucence_iv'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday, "field 'activityModificationDataBirthday'");
    target.activityModificationDataBirthday = finder.castView(view, R.id.activity_modification_data_birthday, "field 'activityModificationDataBirthday'");
    // The avatar row has a click handler but no field, so the looked-up view goes straight to the
    // listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_icon_select_lLay, "method 'dialogOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.dialogOpen();
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, so later reads see null; the listeners attached in bind
   * stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.modificationInforHeadIv = null;
    target.modificationInforTv = null;
    target.modificationInforLLayout = null;
    target.activityModificationDataUsername = null;
    target.activityModificationDataUsernameRight = null;
    target.activityModificationDataUsernameLLay = null;
    target.activityModificationDataHabit = null;
    target.activityModificationDataHabitLLay = null;
    target.activityModificationDataBirthdayLLay = null;
    target.activityModificationDataCity = null;
    target.activityModificationDataCityLLay = null;
    target.activityModificationDataBindPhone = null;
    target.activityModificationDataBindPhoneLLay = null;
    target.sexBoyRadiobtn = null;
    target.sexGirlRadiobtn = null;
    target.sexSecrecyRadiobtn = null;
    target.translucence_iv = null;
    target.activityModificationDataBirthday = null;
  }
}
