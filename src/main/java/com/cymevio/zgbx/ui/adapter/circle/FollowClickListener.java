package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Forwards a tap to onFollowTap with the item captured at bind time.
 */
final class FollowClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    private final Data data;

    private FollowClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new FollowClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        adapter.onFollowTap(data, v);
    }
}
