/*
 * Adapts a CirclePictureDetailsActivity into a View.OnTouchListener, built only through the static
 * factory because the constructor is private.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands every event to the activity's trackBannerTouch.
 */
final class PictureTouchListener implements View.OnTouchListener {
  private final CirclePictureDetailsActivity activity;

  private PictureTouchListener(CirclePictureDetailsActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(CirclePictureDetailsActivity activity) {
    return new PictureTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Whatever trackBannerTouch returns is the consumed flag, so true keeps the view from handling
    // the event itself.
    return activity.trackBannerTouch(view,event);
  }
}
