/*
 * Gives the app storage folder path by delegating to StorageUtils.getAppPath.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;

public class PathUtils {

    // The folder of StorageUtils.getStoragePath without the trailing "/".
    public static String getRootDir(Context context) {
        return StorageUtils.getAppPath(context);
    }

}
