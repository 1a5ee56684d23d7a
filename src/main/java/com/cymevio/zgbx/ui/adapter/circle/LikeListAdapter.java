/*
 * Fills each row of a list of users who liked a post with the user's avatar and nickname. When
 * either is empty, it falls back to the logged-out icon or a placeholder name, so recycled rows
 * show nothing stale.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeListEntity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;

import java.util.List;

public class LikeListAdapter extends BaseRecyclerAdapter<CircleLikeListEntity.DataBean> {

    public LikeListAdapter(Context context, int layoutResId, List<CircleLikeListEntity.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void bind(final CommonHolder holder, CircleLikeListEntity.DataBean data, int position) {
        // The avatar loader is set before the loadImage call below, which loads the head image
        // through it.
        holder.setImageLoader(new AvatarImageLoader(1));

        if (!EmptyUtils.isEmpty(data.getAvatar())) {
            holder.loadImage(R.id.user_attention_head,data.getAvatar());
        } else {
            holder.setImageResource(R.id.user_attention_head, R.drawable.user_icon_unlogin);
        }

        if (!EmptyUtils.isEmpty(data.getNickName())) {
            holder.setText(R.id.user_attention_name,data.getNickName());
        } else {
            holder.setText(R.id.user_attention_name,"用户名");
        }
    }

}
