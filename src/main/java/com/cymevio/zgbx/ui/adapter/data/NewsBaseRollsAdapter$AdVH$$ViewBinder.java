/*
 * Connects the ad row's holder to its layout: bind looks up the required ivAdIcon view in the
 * source and stores it on the target, and unbind clears that reference again.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import com.cymevio.zgbx.R;

public class NewsBaseRollsAdapter$AdVH$$ViewBinder<T extends com.cymevio.zgbx.ui.adapter.data.NewsBaseRollsAdapter.AdVH> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivAdIcon, "field 'ivAdIcon'");
        target.ivAdIcon = finder.castView(view, R.id.ivAdIcon, "field 'ivAdIcon'");
    }

    @Override
    public void unbind(T target) {
        target.ivAdIcon = null;
    }
}
