package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Forwards a tap to onFollowTap. The position is the one from bind time and does not follow later
 * moves.
 */
final class FollowClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    private final Data data;
    private final int position;

    private FollowClickListener(DynamicListAdapter adapter, Data data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data, int position) {
        return new FollowClickListener(adapter, data, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onFollowTap(data, position, v);
    }
}
