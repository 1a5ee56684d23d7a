/*
 * Copies AdvertisementActivity's toolbar, ad image and skip button from the inflated layout into
 * the activity's fields. It also routes clicks on the skip button to the activity's onClick.
 * unbind nulls the same three fields so the activity stops holding the views.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class AdvertisementActivity$$ViewBinder<T extends AdvertisementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.advertisement_iv, "field 'advertisementIv'");
    target.advertisementIv = finder.castView(view, R.id.advertisement_iv, "field 'advertisementIv'");
    // The one looked-up view serves both the passBtn field and the click listener below.
    view = (View) finder.findRequiredView(source, R.id.pass_btn, "field 'passBtn' and method 'onClick'");
    target.passBtn = finder.castView(view, R.id.pass_btn, "field 'passBtn'");
    // The debouncing listener lets quick repeated taps reach onClick once instead of opening the
    // next screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Call only after bind; fields used after this point are null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.advertisementIv = null;
    target.passBtn = null;
  }
}
