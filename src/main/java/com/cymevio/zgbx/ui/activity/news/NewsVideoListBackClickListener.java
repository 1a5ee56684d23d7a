/*
 * Turns a View click into a call on NewsVideoListActivity, so the activity handles back without
 * implementing the interface itself. create returns a new listener on each call.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.view.View;

/**
 * Sends every click, along with the clicked view, to the activity's onBackClick.
 */
final class NewsVideoListBackClickListener implements View.OnClickListener {
  private final NewsVideoListActivity activity;

  private NewsVideoListBackClickListener(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewsVideoListActivity activity) {
    return new NewsVideoListBackClickListener(activity);
  }

  @Override public void onClick(View v) {
    // The view the click came from is passed on unchanged, so onBackClick can tell which view was
    // tapped.
    activity.onBackClick(v);
  }
}
