/*
 * Shows a user's avatar at full width under a toolbar titled 头像. start puts the image URL into the
 * "user_icon" extra, and initViews reads it back to load the image or fall back to a placeholder.
 * The back arrow calls onBackClicked through UserIconBackClickListener, which finishes the
 * activity.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;

/**
 * 头像页
 */

public class UserIconActivity extends BaseActivity {
    @Bind(R.id.user_icon_ph)
    ImageView userIconPh;//头像
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    public static void start(Activity activity, String userIcon){
        Intent intent = new Intent(activity, UserIconActivity.class);
        // This key must match the one initViews reads.
        intent.putExtra("user_icon", userIcon);
        activity.startActivity(intent);
    }
    @Override protected int getLayoutId() {
        return R.layout.activity_icon;
    }

    @Override protected boolean hasToolbar() {
        return true;
    }

    @Override protected void initViews() {
        setTitleText("头像");
        setLeftIcon(R.drawable.back, UserIconBackClickListener.create(this), false);
        // If EmptyUtils counts the extra as empty, the placeholder is shown and no load is
        // started.
        if(!EmptyUtils.isEmpty(getIntent().getStringExtra("user_icon"))){
            // Requests the image sized to the screen width by 375 dp and passes the same
            // placeholder drawable.
            ImageLoader.loadWithSize(this,userIconPh,getIntent().getStringExtra("user_icon"),
                    R.drawable.circle_placeholder_big,ViewUtils.getScreenWidth(this),ViewUtils.dp2px(this,375.0F));
        }else{
            userIconPh.setImageResource(R.drawable.circle_placeholder_big);
        }
    }
    final void onBackClicked(View v) {
        finish();
    }
}
