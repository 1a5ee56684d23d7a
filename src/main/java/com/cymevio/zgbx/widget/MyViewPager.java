/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException, the type of
 * the pointer-index error; every other exception passes through.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture screens. Its pages are zoomable PhotoViews, whose pinch gestures can
 * make the pager's touch handling throw "pointerIndex out of range"; such a touch is dropped.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false on the error means the pager does not take over this event, so the
            // page keeps receiving it.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // On the error the event is reported as unhandled, and the next event is processed as
            // usual.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
