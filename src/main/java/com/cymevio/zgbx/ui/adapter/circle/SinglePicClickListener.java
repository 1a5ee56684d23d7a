/*
 * Click listener that keeps the cell position captured at creation and, on tap, calls back into
 * its SinglePicAdapter to open the picture detail screen at that position.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

final class SinglePicClickListener implements View.OnClickListener {
    private final SinglePicAdapter adapter;
    private final int position;

    private SinglePicClickListener(SinglePicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public static View.OnClickListener create(SinglePicAdapter adapter, int position) {
        return new SinglePicClickListener(adapter, position);
    }
    @Override
    public void onClick(View view) {
        adapter.openPicture(position, view);
    }
}
