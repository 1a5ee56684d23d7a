/*
 * Passes a toolbar click on to goBackOrFinish, so the web view steps back through its history, or
 * the activity closes when no history is left.
 */
package com.cymevio.zgbx.ui.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final BaseWebActivity activity;

    private BackClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create (BaseWebActivity activity) {
        return new BackClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.goBackOrFinish(v);
    }
}
