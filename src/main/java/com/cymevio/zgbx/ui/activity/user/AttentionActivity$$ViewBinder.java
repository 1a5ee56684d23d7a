/*
 * Binds AttentionActivity's @Bind fields to views by id through ButterKnife's Finder, and clears
 * them again on unbind. Each lookup uses findRequiredView, so a missing id fails at bind time with
 * the quoted field description. castView then checks that the view has the field's type.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.attention_recycler, "field 'attentionRecycler'");
    target.attentionRecycler = (RecyclerView) finder.castView(view, R.id.attention_recycler, "field 'attentionRecycler'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    // The id empty_followed fills the field empty_tv, and the two names differ. Renaming the
    // layout id means updating it both here and in the activity's @Bind.
    view = finder.findRequiredView(source, R.id.empty_followed, "field 'empty_tv'");
    target.empty_tv = (TextView) finder.castView(view, R.id.empty_followed, "field 'empty_tv'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.attentionRecycler = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.empty_tv = null;
  }
}
