/*
 * Turns a file or content uri into a file-system path; any other scheme or a failed lookup gives
 * null.
 */
package com.cymevio.zgbx.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path of a file:// uri, or the _data column of a content:// uri. null when there is
     * none.
     */
    public static String getRealPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks only for the _data column and reads the first row.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // -1 means the provider did not return the column.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
            } finally {
                // Runs after the return inside try as well, so the cursor is closed on every path.
                // RuntimeExceptions from the provider are swallowed by the catch and end as null.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

}
