/*
 * Wraps an array and builds a new TextView on every call to getItem. WheelView rebuilds its rows
 * on every change, so its rows are never reused.
 */
package com.cymevio.zgbx.utils.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The items of a wheel, one text row each.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        // A null array counts as empty, so a wheel using it shows only blank rows.
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Null entries show as empty text; callers keep index within 0 to count - 1.
        return items[index] == null ? "" : items[index].toString();
    }

    // A new row showing the item at index.
    public TextView getItem(int index) {
        TextView textView = new TextView(context);
        configureTextView(textView);
        textView.setText(getItemText(index));
        return textView;
    }

    // The row's look; subclasses change it.
    protected void configureTextView(TextView textView) {
        // Centred, single-line, dark gray 16sp text; being in sp, the size follows the user's font
        // scale.
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine();
    }

}
