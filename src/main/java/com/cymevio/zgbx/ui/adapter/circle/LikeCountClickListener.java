/*
 * Binds one list item to a click on its like count. The adapter creates a listener per item, and a
 * click passes the item and the view back to the adapter.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Forwards a tap to onLikeCountTap with the item captured at bind time.
 */
final class LikeCountClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    /**
     * The item is fixed at creation. A reused view needs a new listener, or clicks still reach the
     * previous item.
     */
    private final Data data;

    private LikeCountClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new LikeCountClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        // The tapped view goes along with the item, so the adapter can act on that view.
        adapter.onLikeCountTap(data, v);
    }
}
