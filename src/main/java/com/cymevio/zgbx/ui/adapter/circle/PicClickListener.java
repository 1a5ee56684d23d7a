/*
 * Click listener that keeps a cell's position from creation and, on tap, asks its MorePicAdapter
 * to open the picture detail screen at that position.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

final class PicClickListener implements View.OnClickListener {
    private final MorePicAdapter adapter;
    private final int position;

    private PicClickListener(MorePicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public static View.OnClickListener create(MorePicAdapter adapter, int position) {
        return new PicClickListener(adapter, position);
    }
    @Override
    public void onClick(View view) {
        adapter.openPicture(position, view);
    }
}
