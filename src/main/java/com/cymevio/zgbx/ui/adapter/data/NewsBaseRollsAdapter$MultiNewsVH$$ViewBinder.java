/*
 * Fills the eight view fields of a multi-image news holder from its inflated row and clears them
 * again. bind runs when the holder's constructor calls ButterKnife.bind; for each field the finder
 * looks up the id in the source, failing when the view is absent, then casts it to the field's
 * type before storing it. unbind nulls the same eight fields so the holder keeps no views after
 * release, so a field added to the holder needs a matching line in both methods.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import com.cymevio.zgbx.R;

public class NewsBaseRollsAdapter$MultiNewsVH$$ViewBinder<T extends com.cymevio.zgbx.ui.adapter.data.NewsBaseRollsAdapter.MultiNewsVH> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

    // The three image slots are bound in order; the adapter loads the first three
    // semicolon-separated logo entries into them, padding with empty strings when fewer exist.
    view = finder.findRequiredView(source, R.id.ivNewsIcon1, "field 'ivNewsIcon1'");
    target.ivNewsIcon1 = finder.castView(view, R.id.ivNewsIcon1, "field 'ivNewsIcon1'");

    view = finder.findRequiredView(source, R.id.ivNewsIcon2, "field 'ivNewsIcon2'");
    target.ivNewsIcon2 = finder.castView(view, R.id.ivNewsIcon2, "field 'ivNewsIcon2'");

    view = finder.findRequiredView(source, R.id.ivNewsIcon3, "field 'ivNewsIcon3'");
    target.ivNewsIcon3 = finder.castView(view, R.id.ivNewsIcon3, "field 'ivNewsIcon3'");
  }

  @Override
  public void unbind(T target) {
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
