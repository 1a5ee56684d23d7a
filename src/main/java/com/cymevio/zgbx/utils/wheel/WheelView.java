/*
 * Rebuilds all five rows from the adapter on every change. showItems removes the child views and
 * asks the adapter for a fresh row for each visible index, filling out-of-range slots with empty
 * TextViews. setCurrentItem is the only place the index changes, whether from outside or from
 * touch, and it refreshes the rows before calling the listeners. Touch moves are counted in whole
 * row heights from the last step point.
 */
package com.cymevio.zgbx.utils.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows: the current item in the middle, two rows above and below it.
 * Dragging up or down by one row height moves the current item by one.
 */
public class WheelView extends LinearLayout {

    /**
     * Odd, so the middle row sits at offset 0; with 5 rows the offsets run from -2 to 2.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Called in the order they were added.
     */
    private final List<WheelListener> changingListeners = new ArrayList<>();
    /**
     * Y of the touch point where the last step was taken.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChangingListener(WheelListener listener) {
        changingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    // The current item stays, unless the new items are fewer; then it is the first.
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Item 7 with a new adapter of 5 items falls back to 0; with no adapter the count is 0, so
        // the item also becomes 0.
        if (currentItem >= getCount()) {
            currentItem = 0;
        }
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // An index outside the items is ignored, unless the wheel is cyclic; then it wraps.
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: index -1 with 5 items gives (-1 %
            // 5 + 5) % 5 = 4.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Setting the same index changes nothing and calls no listener.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            showItems();
            for (WheelListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int rowHeight() {
        // Row height in pixels; it is also the drag distance needed for one step.
        return ViewUtils.dp2px(getContext(), 36);
    }

    private void showItems() {
        removeAllViews();
        int count = getCount();
        // Runs from -2 to 2, so rows are added top to bottom around the current item.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            View row;
            // Without wrapping, slots before the first item or after the last get a blank
            // TextView, so the current item stays in the middle row.
            if (index >= 0 && index < count) {
                row = adapter.getItem(index);
                // Rows away from the middle are faded.
                row.setAlpha(i == 0 ? 1f : 0.4f);
            } else {
                row = new TextView(getContext());
            }
            // Every row gets the same fixed height, so the wheel is always five rows tall.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last step point, so small moves add up until they reach one
                // row.
                float dy = event.getY() - lastY;
                if (Math.abs(dy) >= rowHeight()) {
                    // A drag downwards brings the items above into the middle.
                    setCurrentItem(currentItem + (dy > 0 ? -1 : 1));
                    // Resets the reference to the current point, so any travel beyond one row
                    // within a single move is dropped, giving at most one step per move event.
                    lastY = event.getY();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

}
