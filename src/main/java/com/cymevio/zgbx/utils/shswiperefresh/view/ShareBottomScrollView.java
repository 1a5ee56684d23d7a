/*
 * Passes its drags up through nested scrolling like any NestedScrollView. After each scroll change
 * it checks whether the visible bottom has reached the end of its first child.
 */
package com.cymevio.zgbx.utils.shswiperefresh.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A nested-scrolling scroll view (so SHSwipeRefreshLayout sees its drags) that tells its listener
 * when the scroll reaches the bottom.
 */
public class ShareBottomScrollView extends NestedScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;

    public ShareBottomScrollView(Context context) {
        super(context);
    }

    public ShareBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom edge is at the content's end when t plus the view height reaches the child
        // height. With a height of 800 and a 2000px child, this fires from t = 1200, and again on
        // every later scroll step that lands there.
        if (onScrollToBottomListener != null && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getHeight()) {
            onScrollToBottomListener.onScrollToBottom();
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
