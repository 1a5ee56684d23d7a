/*
 * Reads screen metrics, converts dp, and gives the app version, a client id from ANDROID_ID and
 * view sizes, each read fresh from the Context or View on every call. Callers rely on two shapes:
 * the version always contains a dot and the client id has at least five characters.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds like DensityUtils.dip2px: 7dp at density 1.5 is 10.5, and adding 0.5 gives 11.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * The callers cut the text at its last "." (SettingActivity), so a name without one falls
     * back to "1.0.0".
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // "123" and a missing name both give "1.0.0", so a cut at the last dot always finds one.
        if (versionName == null || !versionName.contains(".")) {
            return "1.0.0";
        }
        return versionName;
    }

    /**
     * ANDROID_ID, padded with "0" so the result always has at least 5 characters
     * (ReportActivity takes substring(0,5)).
     */
    public static String getClientId(Context context) {
        String clientId = null;
        try {
            // Errors from the settings provider are treated like a missing id.
            clientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
        }
        if (clientId == null) {
            clientId = "";
        }
        StringBuilder builder = new StringBuilder(clientId);
        // Pads on the right only: "ab" becomes "ab000"; a longer id is returned whole.
        while (builder.length() < 5) {
            builder.append('0');
        }
        return builder.toString();
    }

    // The three below give the item view's height in px; the callers halve it and scroll by it
    // after a page is loaded.
    public static int getHeight(View view) {
        // 0 until the view has been laid out.
        return view.getHeight();
    }

    public static int getViewHeight(View view) {
        return view.getHeight();
    }

    public static int getItemHeight(View view) {
        return view.getHeight();
    }

    // Measured first when the view has not been laid out yet.
    public static int getViewWidth(View view) {
        int width = view.getWidth();
        // A laid-out view whose width is zero is measured too.
        if (width == 0) {
            // UNSPECIFIED in both directions lets the view report its natural size, free of parent
            // limits.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }
        return width;
    }

}
