package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for Play services' availability helper (Play services are not served), written from
 * its caller GoogleApiAvailability: the status of the Play services app on this device (0 usable, 1 missing,
 * 2 older than this code needs, 3 disabled; 18 updating), whether a status is one the user can
 * mend, the app's name, and showing a dialog.
 */
public class GooglePlayServicesUtil {
    /** The oldest Play services version this code works with. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 8487000;
    private static final String PACKAGE = "com.google.android.gms";

    /**
     * Checks only presence, version and enabled state, so 9 never comes back; Play services also
     * checks the package's signature and answers 9 when that check fails.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.versionCode < GOOGLE_PLAY_SERVICES_VERSION_CODE) {
            return 2;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    /** Whether the status may only mean that Play services are being installed or updated now. */
    public static boolean isPlayServicesPossiblyUpdating(Context context, int status) {
        return status == 18 || (status == 1 && isUninstalledAppPossiblyUpdating(context, PACKAGE));
    }

    /** Whether the package installer is installing the package right now. */
    public static boolean isUninstalledAppPossiblyUpdating(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= 21) {
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (packageName.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user can mend the status by installing, updating, enabling or reinstalling. */
    public static boolean isUserRecoverableError(int status) {
        return status == 1 || status == 2 || status == 3 || status == 9;
    }

    /** The app's name as the device shows it. */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /** Shows the dialog over the activity; the listener hears when the user cancels it. */
    public static void showDialog(Activity activity, DialogInterface.OnCancelListener listener, String tag, Dialog dialog) {
        // Ignores activity and tag; Play services shows the dialog as a fragment under that tag in
        // the activity.
        dialog.setOnCancelListener(listener);
        dialog.show();
    }
}
