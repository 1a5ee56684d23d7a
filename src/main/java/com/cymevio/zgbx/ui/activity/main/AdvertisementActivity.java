/*
 * Shows an advertisement image from a PNG in app storage, with a skip button that counts down,
 * then leaves for MainActivity or SplashActivity depending on the isNotFirst extra. start puts
 * that flag in the intent and initViews reads it. initViews also loads the image through Picasso
 * and schedules a one-second Handler tick. Each tick updates the button and lowers countdown, and
 * at zero it calls openNextScreen. The skip button can call openNextScreen earlier.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.StorageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AdvertisementActivity extends BaseActivity {

    @Bind(R.id.advertisement_iv)
    ImageView advertisementIv;
    @Bind(R.id.pass_btn)
    Button passBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private File adFile;
    /**
     * Read from the intent in initViews; true sends openNextScreen to MainActivity, false to
     * SplashActivity.
     */
    private boolean notFirst;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
    public static void start(Activity activity,boolean isNotFirst){
        Intent intent=new Intent(activity,AdvertisementActivity.class);
        intent.putExtra("isNotFirst",isNotFirst);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        toolbar.setVisibility(View.GONE);
        notFirst = getIntent().getBooleanExtra("isNotFirst", false);
        // The name is fixed under StorageUtils' storage path; when EmptyUtils reports it empty, no
        // ad is shown and the next screen opens at once.
        adFile = new File(StorageUtils.getStoragePath(this) + File.separator + "iceWorlds_ad.png");
        if (!EmptyUtils.isEmpty(adFile)) {
            // NO_CACHE makes Picasso skip its memory cache, so the bitmap is decoded from the file
            // on disk each time.
            Picasso.with(this).load(adFile).memoryPolicy(MemoryPolicy.NO_CACHE).into(advertisementIv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A failed load falls back to a bundled placeholder; the countdown keeps
                    // running either way.
                    advertisementIv.setImageResource(R.drawable.circle_placeholder_big);
                }
            });
        } else {
           openNextScreen();
        }
        passBtn.setVisibility(View.VISIBLE);
        Message.obtain().what = 1;
        // With countdown at 2, ticks at about 1, 2 and 3 seconds show 2, 1 and 0 on the button,
        // and the 0 tick opens the next screen.
        handler.sendEmptyMessageDelayed(1, 1000);


    }
    /**
     * Both branches finish this activity, so going back does not return to the ad.
     */
    public void openNextScreen(){
        if (notFirst) {
            MainActivity.launch(this, 1);
            finish();
        } else {
            SplashActivity.start(this);
            finish();
        }

    }

    /**
     * Seconds shown on the skip button; decremented by each tick until it reaches 0.
     */
    private int countdown = 2;


    // Counts down on the skip button once a second, then leaves the ad screen.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    passBtn.setText(countdown + "跳过");
                    if (countdown > 0) {
                        countdown--;
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                       openNextScreen();
                        // Also drops any tick still queued, so no later tick can call
                        // openNextScreen again.
                        handler.removeMessages(1);
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.pass_btn)
    public void onClick() {
        if (!EmptyUtils.isEmpty(notFirst)) {
            openNextScreen();
            // Drops the pending tick so the countdown cannot call openNextScreen a second time.
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ticks still queued after finish(), including when openNextScreen already ran from
        // initViews.
        handler.removeCallbacksAndMessages(null);
    }
}
