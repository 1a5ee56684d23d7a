/*
 * Fills SplashActivity's btGo, pictureBanner and toolbar fields by looking up each required view
 * in the source by id and casting it to the field's type. The label passed with each lookup names
 * the field for the finder's error if the view is missing or of the wrong type.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.widget.MyViewPager;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btGo, "field 'btGo'");
        target.btGo = finder.castView(view, R.id.btGo, "field 'btGo'");
        view = finder.findRequiredView(source, R.id.picture_banner, "field 'pictureBanner'");
        target.pictureBanner = finder.castView(view, R.id.picture_banner, "field 'pictureBanner'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same three fields, so after unbinding the target no longer holds its views.
        target.btGo = null;
        target.pictureBanner = null;
        target.toolbar = null;
    }
}
