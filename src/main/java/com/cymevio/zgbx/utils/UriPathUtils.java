/*
 * Resolves a uri to a file path through UriUtils.getRealPath, with the arguments reordered.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.net.Uri;

public class UriPathUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtils.getRealPath(uri, context);
    }

}
