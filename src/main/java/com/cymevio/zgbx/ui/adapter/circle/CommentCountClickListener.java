/*
 * Binds one list item to a click on its comment count. The adapter creates a listener per item
 * with its Data, and a click passes both the item and the view back to the adapter.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Comment count tap handler for one item, fixed at bind time. It forwards to onCommentCountTap.
 */
final class CommentCountClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    /**
     * The item is fixed when the listener is created. If the view is reused for another item, a
     * new listener must be set, or clicks reach the old item.
     */
    private final Data data;

    private CommentCountClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new CommentCountClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is passed along with the item, so the adapter can act on that exact
        // view.
        adapter.onCommentCountTap(data, v);
    }
}
