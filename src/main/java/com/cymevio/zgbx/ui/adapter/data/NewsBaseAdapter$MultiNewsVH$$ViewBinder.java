/*
 * Wires the multi-image news row holder to its views: bind looks up each of the eight ids in the
 * source view and stores the cast result in the matching holder field, and unbind nulls the same
 * eight fields. MultiNewsVH's constructor calls ButterKnife.bind, which runs this bind, so every
 * field the adapter later touches is set before onBindViewHolder runs.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

public class NewsBaseAdapter$MultiNewsVH$$ViewBinder<T extends NewsBaseAdapter.MultiNewsVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the inflated item_news_multi row, so
    // adding or removing a field means changing the layout, the holder annotations and this list
    // together.
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tvTagName, "field 'tvTagName'");
    target.tvTagName = finder.castView(view, R.id.tvTagName, "field 'tvTagName'");
    view = finder.findRequiredView(source, R.id.tvReadTimes, "field 'tvReadTimes'");
    target.tvReadTimes = finder.castView(view, R.id.tvReadTimes, "field 'tvReadTimes'");
    view = finder.findRequiredView(source, R.id.tvNewsTime, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tvNewsTime, "field 'tvNewsTime'");
    view = finder.findRequiredView(source, R.id.ivTopTag, "field 'ivTopTag'");
    target.ivTopTag = finder.castView(view, R.id.ivTopTag, "field 'ivTopTag'");
    view = finder.findRequiredView(source, R.id.ivNewsIcon1, "field 'ivNewsIcon1'");
    target.ivNewsIcon1 = finder.castView(view, R.id.ivNewsIcon1, "field 'ivNewsIcon1'");
    view = finder.findRequiredView(source, R.id.ivNewsIcon2, "field 'ivNewsIcon2'");
    target.ivNewsIcon2 = finder.castView(view, R.id.ivNewsIcon2, "field 'ivNewsIcon2'");
    view = finder.findRequiredView(source, R.id.ivNewsIcon3, "field 'ivNewsIcon3'");
    target.ivNewsIcon3 = finder.castView(view, R.id.ivNewsIcon3, "field 'ivNewsIcon3'");
  }

  /**
   * Reverses bind field by field; no view is looked up here.
   */
  @Override public void unbind(T target) {
    target.tvNewsTitle = null;
    target.tvTagName = null;
    target.tvReadTimes = null;
    target.tvNewsTime = null;
    target.ivTopTag = null;
    target.ivNewsIcon1 = null;
    target.ivNewsIcon2 = null;
    target.ivNewsIcon3 = null;
  }
}
