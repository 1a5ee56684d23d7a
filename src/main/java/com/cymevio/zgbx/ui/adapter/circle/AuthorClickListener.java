package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.Data;

/**
 * Forwards a tap to onAuthorTap with the item captured at bind time.
 */
final class AuthorClickListener implements View.OnClickListener {

    private final DynamicListAdapter adapter;
    private final Data data;


    private AuthorClickListener(DynamicListAdapter adapter, Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(DynamicListAdapter adapter, Data data) {
        return new AuthorClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        adapter.onAuthorTap(data, v);
    }
}
