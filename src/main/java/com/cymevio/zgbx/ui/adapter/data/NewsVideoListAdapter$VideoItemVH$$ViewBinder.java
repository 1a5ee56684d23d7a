/*
 * ButterKnife view binder that fills every view field of the video list item holder from its
 * inflated layout and later clears them. bind does one lookup per field in a fixed order:
 * findRequiredView locates the view by id under source, and castView converts it to the field's
 * declared type, such as TextView, ImageView or the video player. unbind sets all nine fields
 * bound here back to null.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class NewsVideoListAdapter$VideoItemVH$$ViewBinder<T extends NewsVideoListAdapter.VideoItemVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error ButterKnife raises when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.tvVideoSportsName, "field 'tvVideoSportsName'");
    target.tvVideoSportsName = finder.castView(view, R.id.tvVideoSportsName, "field 'tvVideoSportsName'");
    view = finder.findRequiredView(source, R.id.tvVideoReadTimes, "field 'tvVideoReadTimes'");
    target.tvVideoReadTimes = finder.castView(view, R.id.tvVideoReadTimes, "field 'tvVideoReadTimes'");
    view = finder.findRequiredView(source, R.id.tvVideoTime, "field 'tvVideoTime'");
    target.tvVideoTime = finder.castView(view, R.id.tvVideoTime, "field 'tvVideoTime'");
    view = finder.findRequiredView(source, R.id.tvVideoSource, "field 'tvVideoSource'");
    target.tvVideoSource = finder.castView(view, R.id.tvVideoSource, "field 'tvVideoSource'");
    view = finder.findRequiredView(source, R.id.tvVideoSourceBelow, "field 'tvVideoSourceBelow'");
    target.tvVideoSourceBelow = finder.castView(view, R.id.tvVideoSourceBelow, "field 'tvVideoSourceBelow'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    // castView converts to the field's type, so the view with id jcVideo in the layout must be a
    // JCVideoPlayerStandard or a subclass of it.
    view = finder.findRequiredView(source, R.id.jcVideo, "field 'jcVideo'");
    target.jcVideo = finder.castView(view, R.id.jcVideo, "field 'jcVideo'");
    view = finder.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    // vDivide is declared as a plain View, so the view that was found is assigned without a cast.
    target.vDivide = view;
  }

  /**
   * Unbinding clears each field bound above, so the holder stops referencing views that belong to
   * the old layout.
   */
  @Override public void unbind(T target) {
    target.tvVideoTitle = null;
    target.tvVideoSportsName = null;
    target.tvVideoReadTimes = null;
    target.tvVideoTime = null;
    target.tvVideoSource = null;
    target.tvVideoSourceBelow = null;
    target.ivShare = null;
    target.jcVideo = null;
    target.vDivide = null;
  }
}
