/*
 * Attached once per activity through assistActivity. The instance is held only by the layout
 * listener it registers, and on every global layout it sets the content's height to the bottom of
 * the visible frame.
 */
package com.cymevio.zgbx.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar, adjustResize does not shrink the window for the soft keyboard.
 * This sizes the screen's content to the visible part of the window whenever that changes.
 */
public class SoftKeyboardResizer {

    private final View content;
    /**
     * The last height applied; it is 0 before the first layout, so the first pass always applies.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        // Must run after setContentView, since the content frame's first child is the activity's
        // own layout.
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // Uses the bottom rather than the height, because the visible frame starts below the
        // status bar. The bottom keeps the area behind a translucent status bar inside the content
        // height.
        int usableHeight = visible.bottom;
        // Only real changes call requestLayout. That layout fires this listener again, but the
        // height then matches, so the loop stops.
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            content.getLayoutParams().height = usableHeight;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
