/*
 * Runnable that holds one loadOnLayout request until the view's message queue runs it, then hands
 * the request to ImageLoader.loadCrossFade. It keeps strong references to the context and view
 * until then.
 */
package com.cymevio.zgbx.utils.image;

import android.content.Context;
import android.widget.ImageView;

final class LoadRunnable implements Runnable {
    private final Context context;
    private final String url;
    private final ImageView view;
    private final int error;

    private LoadRunnable(Context context, String url, ImageView view, int error) {
        this.context = context;
        this.url = url;
        this.view = view;
        this.error = error;
    }

    /**
     * The constructor is private, so this factory is the only way to create one.
     */
    public static Runnable create(Context context, String url, ImageView view, int error) {
        return new LoadRunnable(context, url, view, error);
    }

    @Override
    public void run() {
        ImageLoader.loadCrossFade(context,url,view,error);
    }
}
