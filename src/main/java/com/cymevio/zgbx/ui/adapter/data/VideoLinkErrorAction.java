package com.cymevio.zgbx.ui.adapter.data;

/**
 * Error handler for the video link fetch. It casts the error to Throwable and passes it with the
 * captured holder to playDefault, which plays the link already bound if the player is still
 * preparing.
 */
final class VideoLinkErrorAction implements rx.functions.Action1 {
  private final NewsVideoListAdapter.VideoItemVH holder;

  private VideoLinkErrorAction(NewsVideoListAdapter.VideoItemVH holder) {
    this.holder = holder;
  }

  public static rx.functions.Action1 create(NewsVideoListAdapter.VideoItemVH holder) {
    return new VideoLinkErrorAction(holder);
  }

  @Override public void call(Object error) {
    NewsVideoListAdapter.playDefault(holder, (Throwable) error);
  }
}
