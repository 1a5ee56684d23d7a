package com.cymevio.zgbx.ui.adapter.data;

/**
 * Error handler for getVideoLinkById. It plays the link already bound.
 */
final class VideoLinkErrorAction implements c.c.b_2 {
  private final NewsVideoListAdapter.VideoItemVH holder;

  private VideoLinkErrorAction(NewsVideoListAdapter.VideoItemVH holder) {
    this.holder = holder;
  }

  public static c.c.b_2 create(NewsVideoListAdapter.VideoItemVH holder) {
    return new VideoLinkErrorAction(holder);
  }

  @Override public void call(Object p1) {
    NewsVideoListAdapter.playDefault(holder, (Throwable) p1);
  }
}
