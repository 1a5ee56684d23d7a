package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Avatar tap handler for one item, fixed at bind time. It forwards to onAvatarTap.
 */
final class AvatarClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    private final Data data;

    private AvatarClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new AvatarClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        adapter.onAvatarTap(data, v);
    }
}
