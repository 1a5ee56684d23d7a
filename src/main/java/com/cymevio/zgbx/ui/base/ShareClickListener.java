/*
 * Passes a click on the toolbar's right icon on to share(), which opens the share dialog;
 * initRightButton installs it only for shareable news.
 */
package com.cymevio.zgbx.ui.base;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    private final BaseWebActivity activity;

    private ShareClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create (BaseWebActivity activity) {
        return new ShareClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.share(v);
    }
}
