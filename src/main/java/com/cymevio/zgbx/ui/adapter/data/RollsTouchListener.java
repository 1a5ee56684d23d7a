package com.cymevio.zgbx.ui.adapter.data;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch on the view it is attached to into NewsBaseRollsAdapter.handleRollTouch. It
 * returns that method's result, which, as with any OnTouchListener, decides whether the event is
 * consumed.
 */
final class RollsTouchListener implements View.OnTouchListener {
  private final NewsBaseRollsAdapter adapter;

  private RollsTouchListener(NewsBaseRollsAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnTouchListener create(NewsBaseRollsAdapter adapter) {
    return new RollsTouchListener(adapter);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return adapter.handleRollTouch(view, event);
  }
}
