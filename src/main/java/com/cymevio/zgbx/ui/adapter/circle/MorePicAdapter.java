/*
 * Shows each picture of a multi-picture post as one cell, loading its URL into the cell's image
 * view at the fixed size given to the constructor, and opens the picture detail screen on tap.
 * bind first stores the cell's view in pictureView, and bindPicture then draws into it.
 * PicClickListener carries the tapped position back to openPicture.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.ImageListBean;
import com.cymevio.zgbx.ui.activity.circle.CirclePictureDetailsActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;

import java.util.List;

/**
 * 多张图设置
 */

public class MorePicAdapter extends BaseRecyclerAdapter<ImageListBean> {

    /**
     * The same list given to the base class; it is handed whole to the detail screen so that
     * screen can page through every picture.
     */
    private List<ImageListBean> pictures;
    private ImageView pictureView;
    private int imageWidth;
    private int imageHeight;

    public MorePicAdapter(Context context, int layoutResId, List<ImageListBean> data, int imageWidth, int imageHeight) {
        super(context, layoutResId, data);
        this.pictures = data;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Starts the detail screen with all pictures and the index of the tapped one, for example
     * index 2 for the third cell.
     */
    void openPicture(int position, View item) {
        CirclePictureDetailsActivity.start(activity,pictures,position);
    }

    /**
     * Draws one cell into pictureView, which bind must assign first. A null item leaves the
     * view untouched, and an empty URL shows the small placeholder. The click listener is set in
     * every case.
     */
    private void bindPicture(CommonHolder holder, ImageListBean data, final int position){
        if (!EmptyUtils.isEmpty(data)) {
            if (!EmptyUtils.isEmpty(data.getFileUrl())) {
                Log.e("file","setData: "+data.getFileUrl());
                ImageLoader.loadWithSizeAndError(activity, pictureView, data.getFileUrl(), R.drawable.circle_placeholder_big,R.drawable.circle_placeholder_big,imageWidth,imageHeight);
            } else {
                pictureView.setImageResource(R.drawable.circle_placeholder_small);
            }
        }
        // The click target is the same view the picture is drawn into, so tapping the picture
        // itself opens it.
        holder.setOnClickListener(R.id.circle_content_more_pic, PicClickListener.create(this,position));
    }


    @Override
    public void bind(CommonHolder holder, ImageListBean data, int position) {
        pictureView = (ImageView) holder.getView(R.id.circle_content_more_pic);
        // Every list size, including 0 and 1, takes the same path into bindPicture.
        switch (pictures.size()){
            case 0:
                bindPicture(holder, data,position);
                break;
            case 1:
                bindPicture(holder, data,position);
                break;
            default:
                bindPicture(holder, data,position);
                break;


        }
    }
}
