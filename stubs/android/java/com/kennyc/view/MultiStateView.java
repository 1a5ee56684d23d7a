package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cymevio.zgbx.R;

/**
 * Stand-in for the multi-state view library (not served): a frame that shows one of its content,
 * error, empty or loading views. The three state views are inflated from the layout attributes
 * msv_errorView, msv_emptyView and msv_loadingView when the view is made; the content is its child.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] stateViews = new View[4];
    private int viewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    /**
     * No content child is required here; the library throws once inflation finishes without one.
     */
    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        LayoutInflater inflater = LayoutInflater.from(context);
        int[] layouts = {0, a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0),
                a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0),
                a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0)};
        viewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
        for (int state = 1; state < 4; state++) {
            if (layouts[state] != 0) {
                stateViews[state] = inflater.inflate(layouts[state], this, false);
                addView(stateViews[state]);
            }
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (stateViews[VIEW_STATE_CONTENT] == null && !isStateView(child)) {
            stateViews[VIEW_STATE_CONTENT] = child;
        }
        show();
    }

    private boolean isStateView(View child) {
        for (int state = 1; state < 4; state++) {
            if (stateViews[state] == child) return true;
        }
        return false;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * A state outside 0 to 3 throws an array index exception here; the library answers null for
     * it.
     */
    public View getView(int state) {
        return stateViews[state];
    }

    public void setViewState(int state) {
        viewState = state;
        show();
    }

    private void show() {
        for (int state = 0; state < 4; state++) {
            if (stateViews[state] != null) {
                stateViews[state].setVisibility(state == viewState ? VISIBLE : GONE);
            }
        }
    }
}
