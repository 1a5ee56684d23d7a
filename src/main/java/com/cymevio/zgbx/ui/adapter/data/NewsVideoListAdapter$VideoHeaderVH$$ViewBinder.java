/*
 * ButterKnife view binder for the video header holder. bind looks up the required category title
 * view under source and casts it into the holder's field, and unbind clears that field so the
 * holder no longer holds the view.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsVideoListAdapter$VideoHeaderVH$$ViewBinder<T extends NewsVideoListAdapter.VideoHeaderVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvVideoCategoryTitle, "field 'tvVideoCategoryTitle'");
    target.tvVideoCategoryTitle = finder.castView(view, R.id.tvVideoCategoryTitle, "field 'tvVideoCategoryTitle'");
  }

  @Override public void unbind(T target) {
    target.tvVideoCategoryTitle = null;
  }
}
