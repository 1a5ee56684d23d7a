/*
 * Tells screens whether to pad for a translucent status bar and how tall the bar is. The four
 * support checks all reduce to the API 19 test and ignore their Context.
 */
package com.cymevio.zgbx.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * The screens draw under a translucent status bar (API 19 and up), so their toolbars are padded
 * by the status bar height.
 */
public class StatusBarUtils {

    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasStatusBar(Context context) {
        return isSupported(context);
    }

    public static boolean isNeedTopPadding(Context context) {
        return isSupported(context);
    }

    public static boolean supportsTranslucentStatus(Context context) {
        return isSupported(context);
    }

    // The address picker keeps its toolbar.
    public static boolean shouldHideToolbar(Activity activity) {
        // False for every activity.
        return false;
    }

    public static int getHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; an id of 0 means it is absent,
        // and the height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

}
