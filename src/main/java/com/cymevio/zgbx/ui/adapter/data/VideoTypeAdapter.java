/*
 * Binds each video-type entry to a recycler row. It loads the entry's logo at a fixed size, or
 * sets a placeholder when EmptyUtils reports the logo empty. Taps on the logo go to an optional
 * listener along with the entry and its position.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.news.VideoTypeEnity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;

import java.util.List;

public class VideoTypeAdapter extends BaseRecyclerAdapter<VideoTypeEnity> {
    /**
     * Holds only the logo view bound most recently, because each bind call overwrites it.
     */
    private ImageView logoView;

    /**
     * Target size handed to the image loader for every logo, fixed when the adapter is built.
     */
    private int imageWidth, imageHeight;
    private OnVideoTypeClickListener clickListener;

    public VideoTypeAdapter(Context context, int layoutId, List<VideoTypeEnity> list, int imageWidth, int imageHeight, OnVideoTypeClickListener listener) {
        super(context, layoutId, list);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.clickListener = listener;
    }

    @Override
    public void bind(CommonHolder holder, final VideoTypeEnity entity, final int position) {
        logoView = holder.getView(R.id.video_type_iv);

        if (!EmptyUtils.isEmpty(entity.getLogo())) {
            // The same placeholder serves as both the loading image and the error image, so a
            // failed load looks like an entry with no logo.
            ImageLoader.loadWithSizeAndError(activity, logoView, entity.getLogo(), R.drawable.circle_placeholder_big, R.drawable.circle_placeholder_big,
                    imageWidth, imageHeight);
        } else {
            logoView.setImageResource(R.drawable.circle_placeholder_big);
        }

        // Position and entity are captured when the row is bound, so the listener reports the
        // values from that bind.
        holder.setOnClickListener(R.id.video_type_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(entity, position, v);
            }
        });
    }

    private void handleClick(VideoTypeEnity entity, int position, View view) {
        // When EmptyUtils reports the listener empty, the tap is dropped.
        if (!EmptyUtils.isEmpty(clickListener)) {
            clickListener.onItemClick(entity, position);
        }
    }

    public interface OnVideoTypeClickListener {
        void onItemClick(VideoTypeEnity entity, int position);
    }
}
