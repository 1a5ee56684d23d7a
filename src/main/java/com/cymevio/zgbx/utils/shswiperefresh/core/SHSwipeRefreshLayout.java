/*
 * Turns nested-scroll events from the child into a header or footer height. onNestedScroll adds
 * the drag the child could not use to headerPull or footerPull, and onNestedPreScroll takes it
 * back on a reverse drag. pullHeader or pullFooter then set the panel to half that travel and
 * shift the child with it. On release, onStopNestedScroll either holds the panel at triggerHeight
 * and sets refreshing or loading, which blocks new nested scrolls until a finish call, or animates
 * it shut. The panels are added in onFinishInflate, so the content must come from inflation and be
 * the first child.
 */
package com.cymevio.zgbx.utils.shswiperefresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one nested-scrolling child (a RecyclerView or a NestedScrollView). Pulling
 * down while the child is at its top opens the header; pulling up while it is at its bottom opens
 * the footer (when load-more is enabled). Released past the trigger height, the header or footer
 * stays open and the listener's onRefresh or onLoading runs until finishRefresh or finishLoadmore.
 * States passed to the listener: 1 pulling, 2 past the trigger, 3 refreshing or loading.
 */
public class SHSwipeRefreshLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * Sent while the open height is below triggerHeight; OVER_TRIGGER_POINT is sent once it
     * reaches it, and START when a release begins a refresh or load.
     */
    public static final int NOT_OVER_TRIGGER_POINT = 1;
    public static final int OVER_TRIGGER_POINT = 2;
    public static final int START = 3;

    /**
     * Length of every open and close animation started by animateTo.
     */
    private static final int ANIMATION_MILLIS = 200;

    /**
     * Keeps the accepted scroll axes, which getNestedScrollAxes reports back.
     */
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * Holder for the header view, pinned to the top with height 0 until pulled; footerGuidance is
     * its mirror at the bottom.
     */
    private final FrameLayout headerGuidance;
    private final FrameLayout footerGuidance;
    /**
     * This is 80dp in pixels. At density 2 it is 160px, so a refresh triggers once headerPull
     * reaches 320px of finger travel, and travel is capped at 4 × 160 = 640px, which is 320px
     * open.
     */
    private final int triggerHeight;
    /**
     * The scrolling child, moved by translationY in step with the open panel; it stays null until
     * inflation finishes.
     */
    private View target;
    private OnRefreshListener onRefreshListener;
    private boolean loadmoreEnable = true;
    /** Finger travel while pulling; the header or footer opens by half of it. */
    private int headerPull;
    /**
     * Works like headerPull for the footer. During a drag at most one of the two is nonzero, since
     * each only grows while the other is 0.
     */
    private int footerPull;
    private boolean refreshing;
    private boolean loading;

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerHeight = (int) (80 * context.getResources().getDisplayMetrics().density);
        headerGuidance = new FrameLayout(context);
        footerGuidance = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the panels are added, so index 0 is still the inflated content. A layout
        // with no child leaves target null, and setOpen then skips the translation.
        target = getChildAt(0);
        // Added after the content so the panels draw over it; both start at height 0.
        addView(headerGuidance, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(footerGuidance, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setHeaderView(View view) {
        headerGuidance.removeAllViews();
        // Bottom gravity keeps the header's content against the child's top edge as the holder
        // grows downwards.
        headerGuidance.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFooterView(View view) {
        footerGuidance.removeAllViews();
        footerGuidance.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setLoadmoreEnable(boolean enable) {
        this.loadmoreEnable = enable;
    }

    /** Closes the header after a refresh. */
    public void finishRefresh() {
        // Clearing the flag lets onStartNestedScroll accept drags again; the animation runs from
        // the header's current height down to 0.
        refreshing = false;
        headerPull = 0;
        animateTo(headerGuidance, 0);
    }

    /** Closes the footer after a load-more. */
    public void finishLoadmore() {
        loading = false;
        footerPull = 0;
        animateTo(footerGuidance, 0);
    }

    @Override
    public boolean onStartNestedScroll(View child, View nestedTarget, int axes) {
        // Refuses new drags while a refresh or load is open, so the open panel cannot be moved
        // until a finish call; only vertical drags are taken.
        return isEnabled() && !refreshing && !loading && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View nestedTarget, int axes) {
        parentHelper.onNestedScrollAccepted(child, nestedTarget, axes);
        // Stops any running open or close animation, so it cannot overwrite the heights this drag
        // sets; both pulls then restart from zero.
        cancelAnimation(headerGuidance);
        cancelAnimation(footerGuidance);
        headerPull = 0;
        footerPull = 0;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View nestedTarget, int dx, int dy, int[] consumed) {
        // While open, a move back the other way first closes the header or footer.
        if (dy > 0 && headerPull > 0) {
            // Only as much as is open is taken from the drag. With headerPull 30 and dy 50, 30 is
            // consumed and the child scrolls the other 20.
            int used = Math.min(dy, headerPull);
            headerPull -= used;
            consumed[1] = used;
            pullHeader();
        } else if (dy < 0 && footerPull > 0) {
            int used = Math.min(-dy, footerPull);
            footerPull -= used;
            // Negative because the footer is closed by a downward, that is negative, dy.
            consumed[1] = -used;
            pullFooter();
        }
    }

    @Override
    public void onNestedScroll(View nestedTarget, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Negative unconsumed dy means the child is already at its top while the finger keeps
        // moving down. The footer must be shut before the header can open.
        if (dyUnconsumed < 0 && footerPull == 0) {
            // Capped at four trigger heights of travel, so the panel opens to at most twice
            // triggerHeight.
            headerPull = Math.min(headerPull - dyUnconsumed, triggerHeight * 4);
            pullHeader();
        } else if (dyUnconsumed > 0 && headerPull == 0 && loadmoreEnable) {
            footerPull = Math.min(footerPull + dyUnconsumed, triggerHeight * 4);
            pullFooter();
        }
    }

    @Override
    public boolean onNestedPreFling(View nestedTarget, float velocityX, float velocityY) {
        // While a panel is open the fling is swallowed, so the child does not fling away during
        // the release.
        return headerPull > 0 || footerPull > 0;
    }

    @Override
    public boolean onNestedFling(View nestedTarget, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onStopNestedScroll(View nestedTarget) {
        parentHelper.onStopNestedScroll(nestedTarget);
        if (headerPull > 0) {
            // The open height is half the travel, so a release triggers once the open height
            // reaches triggerHeight. For example, travel 300 with trigger 160 gives 150 open, and
            // the header closes.
            if (headerPull / 2 >= triggerHeight) {
                // Set before onRefresh runs, so a finishRefresh called from inside it still finds
                // the flag and clears it.
                refreshing = true;
                animateTo(headerGuidance, triggerHeight);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefreshPulStateChange(1f, START);
                    onRefreshListener.onRefresh();
                }
            } else {
                headerPull = 0;
                animateTo(headerGuidance, 0);
            }
        } else if (footerPull > 0) {
            if (footerPull / 2 >= triggerHeight) {
                loading = true;
                animateTo(footerGuidance, triggerHeight);
                if (onRefreshListener != null) {
                    onRefreshListener.onLoadmorePullStateChange(1f, START);
                    onRefreshListener.onLoading();
                }
            } else {
                footerPull = 0;
                animateTo(footerGuidance, 0);
            }
        }
    }

    private void pullHeader() {
        // The panel opens by half the travel, so it moves at half the finger's speed.
        int open = headerPull / 2;
        setOpen(headerGuidance, open);
        if (onRefreshListener != null) {
            // Percent is the open height over triggerHeight, capped at 1. For example, 80 open
            // with trigger 160 gives 0.5 and NOT_OVER_TRIGGER_POINT.
            onRefreshListener.onRefreshPulStateChange(Math.min(1f, open / (float) triggerHeight),
                    open < triggerHeight ? NOT_OVER_TRIGGER_POINT : OVER_TRIGGER_POINT);
        }
    }

    private void pullFooter() {
        int open = footerPull / 2;
        setOpen(footerGuidance, open);
        if (onRefreshListener != null) {
            onRefreshListener.onLoadmorePullStateChange(Math.min(1f, open / (float) triggerHeight),
                    open < triggerHeight ? NOT_OVER_TRIGGER_POINT : OVER_TRIGGER_POINT);
        }
    }

    private void setOpen(FrameLayout guidance, int height) {
        // Setting the changed params back on the view requests a new layout at that height.
        ViewGroup.LayoutParams params = guidance.getLayoutParams();
        params.height = height;
        guidance.setLayoutParams(params);
        if (target != null) {
            // The child moves down with the header and up with the footer by the same height, so
            // the panel shows in the gap left behind.
            target.setTranslationY(guidance == headerGuidance ? height : -height);
        }
    }

    private void animateTo(final FrameLayout guidance, int height) {
        // Cancels the panel's previous animator first, so two animators never write the same
        // height. The new animator is kept in the view's tag for cancelAnimation to find.
        cancelAnimation(guidance);
        // Starts from the current layout height, so closing from a small pull covers less distance
        // in the same 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(guidance.getLayoutParams().height, height);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> setOpen(guidance, (Integer) animation.getAnimatedValue()));
        guidance.setTag(animator);
        animator.start();
    }

    private void cancelAnimation(FrameLayout guidance) {
        // A tag that is not an animator is left alone.
        if (guidance.getTag() instanceof ValueAnimator) {
            ((ValueAnimator) guidance.getTag()).cancel();
        }
    }

    /**
     * Implemented by the screen. The two pull-state methods get a percent from 0 to 1 and one of
     * the three state constants.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }
}
