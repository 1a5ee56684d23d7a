/*
 * Binds the six view fields of RegisterActivity to the views in its layout, and clears them again.
 * bind looks up each id in source through the finder, then casts the view to the field's declared
 * type, and the quoted field name goes into the message if the view is missing. unbind sets the
 * same six fields back to null, so the activity stops holding its views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present in source, so every view listed here must
    // exist in activity_register. castView then converts it to Button, EditText, CheckBox or
    // TextView to match the field.
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.btVerify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.btVerify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvVerify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tvVerify, "field 'tvVerify'");
    view = finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cbAgreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tvAgreement, "field 'tvAgreement'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
  }
}
