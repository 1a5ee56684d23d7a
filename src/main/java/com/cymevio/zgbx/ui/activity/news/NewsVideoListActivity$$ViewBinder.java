package com.cymevio.zgbx.ui.activity.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * ButterKnife binder that looks up four views by id in the source and assigns them to the
 * activity's fields; unbind sets the same four fields back to null.
 */
public class NewsVideoListActivity$$ViewBinder<T extends NewsVideoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup before casting.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout missing any of these ids stops binding.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
        target.ptr = (SHSwipeRefreshLayout) finder.castView(view, R.id.ptr, "field 'ptr'");
        view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    }

    @Override
    public void unbind(T target) {
        // After this, any code touching these fields gets null.
        target.multiStateView = null;
        target.rv = null;
        target.ptr = null;
        target.btnRetry = null;
    }
}
