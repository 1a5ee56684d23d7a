/*
 * Strategy that CommonHolder.loadImage calls to load a URL into an ImageView.
 */
package com.cymevio.zgbx.utils.recycler;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void load(Context context, ImageView iv, String url);
}
