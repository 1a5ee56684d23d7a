/*
 * Launch screen that hides its toolbar and reads from the open cache whether the app was opened
 * before, then moves on after three seconds. A first open goes to SplashActivity. Otherwise it
 * goes to AdvertisementActivity if the ad image exists under the app root directory, or else to
 * MainActivity with 1. It finishes itself after starting the next screen, and clearing the handler
 * on destroy cancels a pending move.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.CacheManager;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.PathUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private boolean openedBefore;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Joins the PathUtils root directory and the file name with the platform separator.
     */
    public String getAdPath(String fileName) {
        return PathUtils.getRootDir(this) + File.separator + fileName;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        toolbar.setVisibility(View.GONE);
        // openedBefore stays false unless the open cache holds a non-empty "is_first" value. The
        // default read is false.
        if (!EmptyUtils.isEmpty(CacheManager.getInstance().getOpenCache().get("is_first", Boolean.class, false))) {
            openedBefore = CacheManager.getInstance().getOpenCache().get("is_first", Boolean.class, false);
        }

        // The delay is 3000 ms; the runnable holds the activity until it runs or is removed in
        // onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, 3000);
    }

    public void openNextScreen() {
        if (openedBefore) {
            // Show the advertisement only when its image is present on disk
            File ad = new File(getAdPath("iceWorlds_ad.png"));
            if (ad.exists()) {
                AdvertisementActivity.start(this, true);
            } else {
                MainActivity.launch(this, 1);
            }
        } else {
            SplashActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the delay chooses no next screen.
        handler.removeCallbacksAndMessages(null);
    }
}
