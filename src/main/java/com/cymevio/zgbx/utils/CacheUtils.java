/*
 * Measures and empties the app's two cache folders. getCacheSize adds up every file's length
 * recursively and formats the total, and clearCache deletes each folder's contents depth first.
 * Both treat a missing folder as empty.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's internal and external cache folders. The image caches of Glide and Picasso live in
 * the internal one.
 */
public class CacheUtils {

    // The total size as text such as "0.00B", "1.23KB" or "4.56MB".
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and getSize
        // then counts that folder as 0.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    // Deletes what the cache folders hold; the folders themselves stay.
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which is counted here as an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child folder is emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // The result of delete is ignored, so a file that cannot be removed stays and is
            // counted again by the next getCacheSize.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or GB is reached. For example, 1536000
        // bytes becomes 1500 KB, then about 1.4648 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in every device locale. From the example above,
        // 1.4648 MB prints as "1.46MB", and sizes past GB stay in GB, so 2048 GB prints as
        // "2048.00GB".
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }

}
