package com.cymevio.zgbx.ui.activity.news;

import com.cymevio.zgbx.rest.entity.news.VideoTypeEnity;
import com.cymevio.zgbx.ui.adapter.data.VideoTypeAdapter;

/**
 * Routes adapter item clicks to the fragment, passing the clicked entry and its position unchanged.
 */
final class NewsVideoTypeItemClickListener implements VideoTypeAdapter.OnVideoTypeClickListener {
  private final NewsTabVideoTypeFragment fragment;

  private NewsVideoTypeItemClickListener(NewsTabVideoTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static VideoTypeAdapter.OnVideoTypeClickListener create(NewsTabVideoTypeFragment fragment) {
    return new NewsVideoTypeItemClickListener(fragment);
  }

  @Override public void onItemClick(VideoTypeEnity videoType,int position) {
    fragment.onVideoTypeClick(videoType,position);
  }
}
