/*
 * Grid adapter for the image paths of one folder. Each row loads the file's thumbnail with Picasso
 * and shows a select badge. Selection state is not kept here but in the shared list
 * AppConfig.selectedPhotos: the badge click adds to it or removes from it, capped at maxSelect,
 * and convert reads it to restore the selected look when a recycled row is bound again. Tapping
 * the thumbnail opens PreviewActivity for that one path.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.AppConfig;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseListAdapter<String> {
    private TextView countView;
    private PhotoAdapterCallback selectListener;
    /**
     * Upper bound on AppConfig.selectedPhotos.size() enforced by the badge click.
     */
    private int maxSelect;
    private SelectActivity activity;

    public PhotoAdapter(Context context, List<String> items, int layoutRes,
                        TextView countView, SelectCallback callback, int maxSelect,
                        SelectActivity activity, PhotoAdapterCallback
                                selectListener) {
        super(context, items, layoutRes, callback);
        this.countView = countView;
        this.selectListener = selectListener;
        this.maxSelect = maxSelect;
        this.activity = activity;
    }

    @Override
    public void convert(final ViewHolder holder, final String path, final SelectCallback
            callback) {
        // Rows are recycled, so the placeholder, the unselected badge and a cleared color filter
        // are reset first; otherwise a reused row would keep the previous image's selected look.
        holder.setImageResource(R.id.id_item_image, R.drawable.circle_placeholder_small);
        holder.setImageResource(R.id.id_item_select, R.drawable.issu_pic_normal);
        final ImageView imageView = holder.findView(R.id.id_item_image);
        final ImageView selectView = holder.findView(R.id.id_item_select);
        // The tag is the row's position at bind time.
        imageView.setTag(holder.getPosition());
        selectView.setVisibility(View.VISIBLE);
        // Picasso cancels an older request into the same recycled ImageView, so a slow load for a
        // previous path does not land in this row.
        Picasso.with(context)
                .load(new File(path))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.circle_placeholder_small)
                .into(imageView);
        imageView.setColorFilter(null);
        // 设置ImageView的点击事件
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (AppConfig.selectedPhotos.contains(path)) {
                    AppConfig.selectedPhotos.remove(path);
                    selectView.setImageResource(R.drawable.issu_pic_normal);
                    imageView.setColorFilter(null);
                } else if (AppConfig.selectedPhotos.size() < maxSelect) {
                    AppConfig.selectedPhotos.add(path);
                    selectView.setImageResource(R.drawable.pic_select_blue);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    //达到上限就不能选择
                    Toast.makeText(context, "最多可以选择" + maxSelect + "张图片",
                            Toast
                                    .LENGTH_SHORT).show();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("extra_max_selected_photo_size", true);
                context.startActivity(intent);
            }
        });

        // Applied after the reset above, so only paths in the shared list show as selected; the
        // null check covers the list being set to null in SelectActivity.onDestroy.
        if (AppConfig.selectedPhotos != null && AppConfig.selectedPhotos.contains(path)) {
            selectView.setImageResource(R.drawable.pic_select_blue);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    /**
     * Empty interface; the adapter stores the instance but calls nothing on it.
     */
    public interface PhotoAdapterCallback {

    }

}
