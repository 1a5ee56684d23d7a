/*
 * Pager adapter that shows a list of drawable resource ids as splash pages. It creates one
 * ImageView per page when the pager asks for it and removes that view when the pager destroys the
 * page.
 */
package com.cymevio.zgbx.ui.adapter.splash;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class SplashAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        // A null image list counts as zero pages.
        return (images != null) ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object o) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return (view == o);
    }

    private List<Integer> images;
    private Context context;

    public SplashAdapter(List<Integer> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ImageView page = new ImageView(context);
        // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(images.get(position));
        parent.addView(page);
        return page;
    }
}
