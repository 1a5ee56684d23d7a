/*
 * Reads the push device token kept in AppState and the installed package's version name.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cymevio.zgbx.app.AppState;

public class DeviceUtils {

    // The push device token, "" until the push service has registered.
    public static String getDeviceToken() {
        return AppState.deviceToken;
    }

    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) {
                return versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the lookup throws or the name is null, so callers always get text.
        return "1.0.0";
    }

}
