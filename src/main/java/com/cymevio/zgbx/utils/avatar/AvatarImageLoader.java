/*
 * Implements the list image loader by choosing between a plain image load and a circular one,
 * based on the mode fixed at construction. Both loads show the unlogged-user icon as the
 * placeholder.
 */
package com.cymevio.zgbx.utils.avatar;

import android.content.Context;
import android.widget.ImageView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.recycler.ImageLoader;

/**
 * 头像加载库
 */
public class AvatarImageLoader implements ImageLoader {

    /**
     * 需要显示的类型
     */
    private int mode;

    /**
     * 普通头像
     */
    public static final int IMAGE = 0;

    /**
     * 头像圆
     */
    public static final int AVATAR = 1;


    public AvatarImageLoader(int mode){
        this.mode = mode;
    }


    @Override
    public void load(Context context, ImageView iv, String url) {
        // Only the two declared modes load anything; any other mode value leaves the view
        // untouched. AVATAR requests a 43dp by 43dp circle, with each side converted to pixels for
        // the device density.
        switch (mode){
            case IMAGE:
                com.cymevio.zgbx.utils.image.ImageLoader.loadWithPlaceholder(context,iv,url, R.drawable.user_icon_unlogin);
                break;
            case AVATAR:
                com.cymevio.zgbx.utils.image.ImageLoader.loadCircle(context,url, DensityUtils.dp2px(context,43.0F), DensityUtils.dp2px(context,43.0F),iv,R.drawable.user_icon_unlogin);
                break;
        }
    }
}
