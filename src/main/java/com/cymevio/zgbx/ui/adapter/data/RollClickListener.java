/*
 * Click listener bound to one adapter position. Each click passes that fixed position and the
 * clicked view to the adapter's onRollClick.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

final class RollClickListener implements View.OnClickListener {
    private final RollsAdapter adapter;
    private final int position;

    private RollClickListener(RollsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Factory that stands in for the private constructor; it creates one listener per call.
     */
    public static View.OnClickListener create(RollsAdapter adapter, int position) {
        return new RollClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onRollClick(position, v);
    }
}
