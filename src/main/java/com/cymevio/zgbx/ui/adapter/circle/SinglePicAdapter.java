/*
 * Shows the picture of a one-picture post in a single cell sized by the width and height passed
 * in, and draws a large placeholder when there is no URL. On tap, it opens the picture detail
 * screen. bind stores the cell's image view in pictureView before bindPicture uses it, and
 * SinglePicClickListener brings the tapped position back to openPicture.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;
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
 * 设置一组图片
 */

public class SinglePicAdapter extends BaseRecyclerAdapter<ImageListBean> {
    private List<ImageListBean> pictures;

    /**
     * 获取宽
     */
    private int imageWidth;
    /**
     * 获取高
     */
    private int imageHeight;
    /**
     * Reassigned on every bind; bindPicture relies on it being the view of the row currently being
     * bound.
     */
    private ImageView pictureView;

    public SinglePicAdapter(Context context, int layoutResId, List<ImageListBean> data, int imageWidth, int imageHeight) {
        super(context, layoutResId, data);
        this.pictures = data;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Opens the detail screen with the whole picture list and the tapped index, so a list of one
     * always opens at index 0.
     */
    void openPicture(int position, View item) {
        CirclePictureDetailsActivity.start(activity, pictures, position);
    }

    /**
     * Expects pictureView to be assigned by bind first. With a null item or an empty URL
     * nothing is loaded and the view shows the placeholder. The click listener is set
     * regardless.
     */
    private void bindPicture(CommonHolder holder, ImageListBean data, final int position) {
        if (!EmptyUtils.isEmpty(data) && !EmptyUtils.isEmpty(data.getFileUrl())) {

            ImageLoader.loadWithSizeAndError(activity, pictureView, data.getFileUrl(), R.drawable.circle_placeholder_big, R.drawable.circle_placeholder_big, imageWidth, imageHeight);

        } else {
            pictureView.setImageResource(R.drawable.circle_placeholder_big);
        }
        // The click target shares the id of the image view drawn above, so tapping the picture
        // itself opens the detail screen.
        holder.setOnClickListener(R.id.circle_content_more_pic, SinglePicClickListener.create(this, position));
    }

    @Override
    public void bind(CommonHolder holder, ImageListBean data, int position) {
        pictureView = (ImageView) holder.getView(R.id.circle_content_more_pic);
        // Every list size takes the same path into bindPicture.
        switch (pictures.size()) {
            case 0:
                bindPicture(holder, data, position);
                break;
            case 1:
                bindPicture(holder, data, position);
                break;
            default:
                bindPicture(holder, data, position);
                break;


        }
    }
}
