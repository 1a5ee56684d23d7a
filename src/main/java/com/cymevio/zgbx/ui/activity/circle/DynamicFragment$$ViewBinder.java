/*
 * Connects the five view fields of DynamicFragment to the views with matching ids in the source,
 * and clears those fields again when the fragment's view is torn down.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up by id in source and then cast to its declared type. findRequiredView
     * fails when the id is not found, and its message names the field. circle_refresh is filled
     * from the id circle_ptr, not from an id that matches its name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.dynamicRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_recycler, "field 'dynamicRecycler'"), R.id.dynamic_recycler, "field 'dynamicRecycler'");
        target.multiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
        target.btnRetry = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
        target.circle_refresh = (SHSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.circle_ptr, "field 'circle_refresh'"), R.id.circle_ptr, "field 'circle_refresh'");
        target.fitFooter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fit_footer, "field 'fitFooter'"), R.id.fit_footer, "field 'fitFooter'");
    }

    /**
     * Sets every field that bind filled back to null. DynamicFragment calls this through
     * ButterKnife.unbind in onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.dynamicRecycler = null;
        target.multiStateView = null;
        target.btnRetry = null;
        target.circle_refresh = null;
        target.fitFooter = null;
    }
}
