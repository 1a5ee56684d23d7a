package com.cymevio.zgbx.ui.activity.news;

import android.view.View;

/**
 * Sends every click, along with the clicked view, to the activity's onBackClick.
 */
final class NewsVideoListClickListener implements View.OnClickListener {
  private final NewsVideoListActivity activity;

  private NewsVideoListClickListener(NewsVideoListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewsVideoListActivity activity) {
    return new NewsVideoListClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
