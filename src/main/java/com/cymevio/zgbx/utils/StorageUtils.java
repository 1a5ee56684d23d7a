/*
 * Builds the iceWorlds folder path under external storage, creating the folder whenever the path
 * is asked for, and adds a trailing "/" for getStoragePath.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app folder on external storage. No method is called on the Context:
 * ModificationDataActivity asks for the path in a field initialiser, before the activity has a
 * base context.
 */
public class StorageUtils {

    // The folder without a trailing separator.
    public static String getAppPath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/iceWorlds");
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the path is returned even when the folder could
            // not be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // The same folder ending with "/", so getStoragePath(c)+name and
    // PathUtils.getRootDir(c)+File.separator+name name the same file.
    public static String getStoragePath(Context context) {
        return getAppPath(context) + "/";
    }

}
