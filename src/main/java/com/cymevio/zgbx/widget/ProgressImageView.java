/*
 * Spins itself with a view RotateAnimation. Each start builds a new endless animation that
 * replaces any running one, and stopLoading or leaving the window clears it.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinner of the pull-to-refresh header and footer: an image that turns while a load runs.
 * The callers name the start differently (start, startProgress, startAnimation, startLoading).
 */
public class ProgressImageView extends ImageView {

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // The pivot is at half the width and half the height, so the image turns about its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn per 800 ms at constant speed, repeated until the animation is cleared.
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void startProgress() {
        start();
    }

    /**
     * This zero-argument overload sits beside View.startAnimation(Animation), which start calls
     * with the rotation.
     */
    public void startAnimation() {
        start();
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching, so an endless animation is not left running on a view that is
        // gone.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
