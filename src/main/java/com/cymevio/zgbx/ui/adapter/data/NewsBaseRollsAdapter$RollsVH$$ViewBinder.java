/*
 * Binds the carousel header holder: bind finds the frame that wraps the carousel, the ViewPager
 * and the dot row by id and stores them on the target, and unbind drops all three. The adapter
 * hides the frame when there are no roll entries and fills the dot row with one image per entry.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.view.View;

import com.cymevio.zgbx.R;

public class NewsBaseRollsAdapter$RollsVH$$ViewBinder<T extends com.cymevio.zgbx.ui.adapter.data.NewsBaseRollsAdapter.RollsVH> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flRollImg, "field 'flRollImg'");
        target.flRollImg = finder.castView(view, R.id.flRollImg, "field 'flRollImg'");

        view = finder.findRequiredView(source, R.id.vpGallery, "field 'vpGallery'");
        target.vpGallery = finder.castView(view, R.id.vpGallery, "field 'vpGallery'");

        view = finder.findRequiredView(source, R.id.llDot, "field 'llDot'");
        target.llDot = finder.castView(view, R.id.llDot, "field 'llDot'");
    }

    @Override
    public void unbind(T target) {
        target.flRollImg = null;
        target.vpGallery = null;
        target.llDot = null;
    }
}
