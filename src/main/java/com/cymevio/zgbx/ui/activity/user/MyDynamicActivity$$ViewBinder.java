/*
 * Binds the five view fields of MyDynamicActivity from a layout source through ButterKnife's
 * Finder, and clears them again. bind must run before the activity uses those fields, and unbind
 * releases every view it assigned.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

public class MyDynamicActivity$$ViewBinder<T extends MyDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks the id up in source and then casts the view to the field's declared
   * type. The quoted text names the field in the error raised when a required view is missing or
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.attention_recycler, "field 'attentionRecycler'");
    target.attentionRecycler = finder.castView(view, R.id.attention_recycler, "field 'attentionRecycler'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.myDynamic_ptr, "field 'myDynamic_ptr'");
    target.myDynamic_ptr = finder.castView(view, R.id.myDynamic_ptr, "field 'myDynamic_ptr'");
  }

  /**
   * Nulls the same five fields that bind set, so the target keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.attentionRecycler = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.myDynamic_ptr = null;
  }
}
