/*
 * Binder for SettingActivity that resolves eight views by id and assigns them to the activity's
 * fields: the toolbar, the advice, cache, about and logout rows, the cache and version text views,
 * and the progress bar. Each lookup uses findRequiredView, so a layout missing any of these ids
 * fails at bind time with the quoted field text in the error. The field text for cache_tv,
 * versionCode_tv and progressBar names the Java field, not the id. unbind nulls the same eight
 * fields, so the activity no longer holds the views after teardown.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rlAdvice, "field 'rlAdvice'");
    target.rlAdvice = finder.castView(view, R.id.rlAdvice, "field 'rlAdvice'");
    view = finder.findRequiredView(source, R.id.cache_tv, "field 'cacheTv'");
    target.cacheTv = finder.castView(view, R.id.cache_tv, "field 'cacheTv'");
    view = finder.findRequiredView(source, R.id.rlCache, "field 'rlCache'");
    target.rlCache = finder.castView(view, R.id.rlCache, "field 'rlCache'");
    view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs'");
    target.rlAboutUs = finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
    view = finder.findRequiredView(source, R.id.rlLoginOut, "field 'rlLoginOut'");
    target.rlLoginOut = finder.castView(view, R.id.rlLoginOut, "field 'rlLoginOut'");
    view = finder.findRequiredView(source, R.id.versionCode_tv, "field 'versionCodeTv'");
    target.versionCodeTv = finder.castView(view, R.id.versionCode_tv, "field 'versionCodeTv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rlAdvice = null;
    target.cacheTv = null;
    target.rlCache = null;
    target.rlAboutUs = null;
    target.rlLoginOut = null;
    target.versionCodeTv = null;
    target.mProgressBar = null;
  }
}
