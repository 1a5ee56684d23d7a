/*
 * Click listener that forwards each click to PreviewActivity.onSelectClicked with the clicked
 * view; create is the only way to get one, because the constructor is private.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    private PreviewClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewActivity activity) {
        return new PreviewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSelectClicked(v);
    }
}
