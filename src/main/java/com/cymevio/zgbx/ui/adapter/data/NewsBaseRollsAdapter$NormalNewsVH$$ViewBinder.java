/*
 * Wires the single-image news holder to its row layout: bind resolves six required views by id
 * through the finder, casting each to the type of the holder field it is stored in, and unbind
 * sets those six fields back to null.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import com.cymevio.zgbx.R;

public class NewsBaseRollsAdapter$NormalNewsVH$$ViewBinder<T extends com.cymevio.zgbx.ui.adapter.data.NewsBaseRollsAdapter.NormalNewsVH> implements butterknife.ButterKnife.ViewBinder<T> {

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
        // ivNewsIcon is the row's one picture; the adapter loads it resized to 125 by 80 dp,
        // whereas the multi-image holder binds three icons instead.
        view = finder.findRequiredView(source, R.id.ivNewsIcon, "field 'ivNewsIcon'");
        target.ivNewsIcon = finder.castView(view, R.id.ivNewsIcon, "field 'ivNewsIcon'");
        view = finder.findRequiredView(source, R.id.ivTopTag, "field 'ivTopTag'");
        target.ivTopTag = finder.castView(view, R.id.ivTopTag, "field 'ivTopTag'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, so a released holder keeps no reference to its
        // layout's views.
        target.tvNewsTitle = null;
        target.tvTagName = null;
        target.tvReadTimes = null;
        target.tvNewsTime = null;
        target.ivNewsIcon = null;
        target.ivTopTag = null;
    }
}
