/*
 * Created once per bind for a row's share control, and it keeps no position. onShareTap drops the
 * view, forwards only the item to onShareClicked, and does nothing when no listener is set.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Forwards a tap to onShareTap with the item captured at bind time.
 */
final class ShareClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    private final Data data;


    private ShareClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new ShareClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        adapter.onShareTap(data, v);
    }
}
