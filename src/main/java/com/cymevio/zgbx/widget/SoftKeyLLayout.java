/*
 * Compares each new height with the old one in onSizeChanged, and reports a large drop as the
 * keyboard showing and a large rise as it hiding.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard shows or hides, seen as its own
 * height shrinking or growing by more than a quarter (the window resizes for the keyboard).
 */
public class SoftKeyLLayout extends LinearLayout {

    private SoftKeyListener listener;

    public SoftKeyLLayout(Context context) {
        super(context);
    }

    public SoftKeyLLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SoftKeyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, which is not a keyboard change.
        if (listener == null || oldh == 0) {
            return;
        }
        // Going from 1600 to 1000 is a drop of 600, more than 400, so it is a show; rising back
        // from 1000 to 1600 gains 600, more than a quarter of the new 1600.
        if (oldh - h > oldh / 4) {
            listener.onKeyboardShow();
        } else if (h - oldh > h / 4) {
            listener.onKeyboardHide();
        }
    }

    public interface SoftKeyListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
