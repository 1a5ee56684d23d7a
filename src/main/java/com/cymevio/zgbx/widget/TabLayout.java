/*
 * Shares its simple name with the design library's TabLayout, so an import must name this package
 * to get setIndicator.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

/**
 * The design library's tab strip, with the selected-tab indicator drawable swappable by resource.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicator(@DrawableRes int drawableRes) {
        // Passes the resource id to the library's setSelectedTabIndicator, which loads the
        // drawable.
        setSelectedTabIndicator(drawableRes);
    }
}
