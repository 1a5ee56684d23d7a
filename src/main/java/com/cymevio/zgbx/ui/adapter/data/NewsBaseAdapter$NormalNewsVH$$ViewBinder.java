/*
 * Wires the single-image news row holder to its six views: bind finds each id in the source view,
 * casts it to the field's type and stores it, and unbind nulls those six fields. NormalNewsVH's
 * constructor triggers bind, so the fields are filled before the adapter writes text and images
 * into them.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsBaseAdapter$NormalNewsVH$$ViewBinder<T extends NewsBaseAdapter.NormalNewsVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed in the item_news_normal row; ivNewsIcon appears only in this
    // binder, while the multi row uses three numbered icons instead.
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tvTagName, "field 'tvTagName'");
    target.tvTagName = finder.castView(view, R.id.tvTagName, "field 'tvTagName'");
    view = finder.findRequiredView(source, R.id.tvReadTimes, "field 'tvReadTimes'");
    target.tvReadTimes = finder.castView(view, R.id.tvReadTimes, "field 'tvReadTimes'");
    view = finder.findRequiredView(source, R.id.tvNewsTime, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tvNewsTime, "field 'tvNewsTime'");
    view = finder.findRequiredView(source, R.id.ivNewsIcon, "field 'ivNewsIcon'");
    target.ivNewsIcon = finder.castView(view, R.id.ivNewsIcon, "field 'ivNewsIcon'");
    view = finder.findRequiredView(source, R.id.ivTopTag, "field 'ivTopTag'");
    target.ivTopTag = finder.castView(view, R.id.ivTopTag, "field 'ivTopTag'");
  }

  @Override public void unbind(T target) {
    target.tvNewsTitle = null;
    target.tvTagName = null;
    target.tvReadTimes = null;
    target.tvNewsTime = null;
    target.ivNewsIcon = null;
    target.ivTopTag = null;
  }
}
