/*
 * Delegates sampled bitmap decoding to ImageUtils, passing the path and requested size through
 * unchanged.
 */
package com.cymevio.zgbx.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        return ImageUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
    }

}
