/*
 * Holds the item holder whose player is waiting on a link fetch. When the fetched VideoLinkEntity
 * arrives, it passes it to playWithLink, which sets the link and starts playback only if that
 * player is still preparing.
 */
package com.cymevio.zgbx.ui.adapter.data;

import com.cymevio.zgbx.rest.entity.news.VideoLinkEntity;

/**
 * Success handler for getVideoLinkById. A null link throws in playWithLink.
 */
final class VideoLinkLoadAction implements rx.functions.Action1 {
  private final NewsVideoListAdapter.VideoItemVH holder;

  private VideoLinkLoadAction(NewsVideoListAdapter.VideoItemVH holder) {
    this.holder = holder;
  }

  public static rx.functions.Action1 create(NewsVideoListAdapter.VideoItemVH holder) {
    return new VideoLinkLoadAction(holder);
  }

  @Override public void call(Object link) {
    NewsVideoListAdapter.playWithLink(holder, (VideoLinkEntity) link);
  }
}
