/*
 * Passes every touch on the view it is set on to SplashActivity.recordTouch and returns that
 * result; since recordTouch returns false, the view still processes the event itself.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener implements View.OnTouchListener {
    private final SplashActivity activity;

    private SplashTouchListener(SplashActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SplashActivity activity) {
        return new SplashTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.recordTouch(view, event);
    }

}
