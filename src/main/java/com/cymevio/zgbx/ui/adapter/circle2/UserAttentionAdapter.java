/*
 * Fills each row of a follow list with an avatar and a nickname. When attentionType is 2 they come
 * from the entry's getUser() object, and when it is 1 from its getFans() object; any other value
 * binds nothing. An empty object, avatar or name falls back to R.drawable.user_icon_unlogin or the
 * fixed text "用户名".
 */
package com.cymevio.zgbx.ui.adapter.circle2;

import android.content.Context;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;

import java.util.List;

/**
 * 用户关注 adapter
 */
public class UserAttentionAdapter extends BaseRecyclerAdapter<UserAttentionEntity.DataBean> {
    /**
     * Set once in the constructor and read on every bind to decide which nested object of DataBean
     * supplies the row.
     */
    private int attentionType;  //1：粉丝，2：关注的人
    public UserAttentionAdapter(Context context, int layoutResId, List<UserAttentionEntity.DataBean> datas, int attentionType) {
        super(context, layoutResId, datas);
        this.attentionType=attentionType;
    }

    @Override
    public void bind(CommonHolder holder, UserAttentionEntity.DataBean attentionBean, int position) {
        // A new AvatarImageLoader with argument 1 is installed on the holder each bind, before the
        // loadImage calls below that use it.
        holder.setImageLoader(new AvatarImageLoader(1));
        if (attentionType==2){
            if (!EmptyUtils.isEmpty(attentionBean.getUser())) {
                if (!EmptyUtils.isEmpty(attentionBean.getUser().getAvatar())) {
                    holder.loadImage(R.id.user_attention_head, attentionBean.getUser().getAvatar());
                } else {
                    holder.setImageResource(R.id.user_attention_head, R.drawable.user_icon_unlogin);
                }
                if (!EmptyUtils.isEmpty(attentionBean.getUser().getNickName())) {
                    holder.setText(R.id.user_attention_name, attentionBean.getUser().getNickName());
                } else {
                    holder.setText(R.id.user_attention_name, "用户名");
                }
            }else {
                holder.setImageResource(R.id.user_attention_head, R.drawable.user_icon_unlogin);
                holder.setText(R.id.user_attention_name, "用户名");
            }
        }
        else if (attentionType==1) {
            // Same steps as the branch above, but the data is read from getFans() instead of
            // getUser().
            if (!EmptyUtils.isEmpty(attentionBean.getFans())) {
                if (!"null".equals(attentionBean.getFans().getAvatar())) {
                    holder.loadImage(R.id.user_attention_head, attentionBean.getFans().getAvatar());
                } else {
                    holder.setImageResource(R.id.user_attention_head, R.drawable.user_icon_unlogin);
                }
                if (!EmptyUtils.isEmpty(attentionBean.getFans().getNickName())) {
                    holder.setText(R.id.user_attention_name, attentionBean.getFans().getNickName());
                } else {
                    holder.setText(R.id.user_attention_name, "用户名");
                }
            }else {
                holder.setImageResource(R.id.user_attention_head, R.drawable.user_icon_unlogin);
                holder.setText(R.id.user_attention_name, "用户名");
            }
        }


    }
}
