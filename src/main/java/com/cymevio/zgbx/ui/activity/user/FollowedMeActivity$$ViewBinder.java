/*
 * Connects a FollowedMeActivity to its layout. bind finds the toolbar, the list, the state
 * container, the retry button and the empty-state label by resource id, casts each to its field's
 * type and stores it on the target. unbind clears those five fields. No click handlers are
 * attached here; the activity sets the retry listener itself.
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

public class FollowedMeActivity$$ViewBinder<T extends FollowedMeActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.likerMe_recycler, "field 'likerMeRecycler'");
        target.likerMeRecycler = (RecyclerView) finder.castView(view, R.id.likerMe_recycler, "field 'likerMeRecycler'");
        view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = (View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
        // The layout id empty_followed fills the field empty_tv; the quoted text names that field
        // in the error raised when the view is missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.empty_followed, "field 'empty_tv'");
        target.empty_tv = (TextView) finder.castView(view, R.id.empty_followed, "field 'empty_tv'");
    }

    @Override
    public void unbind(T target)
    {
        target.toolbar = null;
        target.likerMeRecycler = null;
        target.multiStateView = null;
        target.btnRetry = null;
        target.empty_tv = null;
    }


}
