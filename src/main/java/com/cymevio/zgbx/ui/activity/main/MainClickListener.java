/*
 * Routes clicks from any view it is set on to MainActivity.dismissFirstIv, passing along the
 * clicked view; instances come only from the static create method.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
    private final MainActivity activity;
    
    private MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.dismissFirstIv(view);
    }

}
