/*
 * Supplies one zoomable PhotoView page for each path in the list it is given. It reads that list
 * live, so a caller that edits the list and then calls notifyDataSetChanged sees the change. The
 * mode set at construction picks how each image is loaded, and a large placeholder shows while it
 * loads. Each page's view is also its key, so isViewFromObject compares them directly and
 * destroyItem removes that view from the container.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewViewPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference; PreviewActivity removes entries from this same list.
     */
    private List<String> paths;
    private Context context;
    private int mode;

    /**
     * Holds only the page built most recently, which need not be the page on screen, because the
     * pager also builds neighbouring pages.
     */
    private PhotoView currentView;

    public PreviewViewPagerAdapter(List<String> paths, Context context, int mode) {
        this.paths = paths;
        this.context = context;
        this.mode = mode;
    }

    /**
     * index must lie between 0 and getCount() minus one, or List.get throws.
     */
    public String getPath(int index) {
        return paths.get(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentView = new PhotoView(context);
        currentView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Mode 0 loads the path as a local file, mode 1 goes through ImageLoader; any other
        // mode adds an empty view.
        switch (mode) {
            case 0:
                Glide.with(context)
                        .load(new File(paths.get(position)))
                        .placeholder(R.drawable.circle_placeholder_big).into(currentView);
                break;
            case 1:
                ImageLoader.loadOnLayout(context,
                        currentView, paths.get(position),
                        R.drawable.circle_placeholder_big);
                break;
        }
        container.addView(currentView);
        return currentView;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a removed path leaves no stale page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
