/*
 * Intro screen that pages through three drawable images in a ViewPager and shows a start button
 * only on the last page. Pressing the button launches MainActivity with 1 and closes this screen.
 * The base class supplies the layout through getLayoutId and calls initViews, which fills the
 * picture list before bindViews reads its size, so that order matters. A touch listener on the
 * pager records whether it is being touched.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.adapter.splash.SplashAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.widget.MyViewPager;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.picture_banner)
    MyViewPager pictureBanner;

    @Bind(R.id.btGo)
    Button btGo;

    private SplashAdapter adapter;

    private ArrayList<Integer> pictures = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Set true on down or move and false on up; any other action, such as cancel, leaves it
     * unchanged. recordTouch returns false so the pager still handles the touch itself.
     */
    boolean touching = false;
    boolean recordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;

        }
        return false;
    }

    int pageCount;
    int currentPage = 0;

    private void bindViews() {
        // pageCount is fixed here; with three pictures it is 3, so the button shows only at
        // position 2.
        pageCount = pictures.size();
        adapter = new SplashAdapter(pictures, getApplicationContext());
        pictureBanner.setAdapter(adapter);

        pictureBanner.setOnTouchListener(SplashTouchListener.create(this));
        pictureBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The start button is shown only on the last page
                if (currentPage == pageCount - 1) {
                    btGo.setVisibility(View.VISIBLE);
                } else {
                    btGo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        toolbar.setVisibility(View.GONE);
        btGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.launch(SplashActivity.this, 1);
                finish();
            }
        });
        // Pictures must be added before bindViews; otherwise pageCount would be 0 and the
        // last-page test would compare against -1, which no page matches.
        pictures.add(R.drawable.splash_1);
        pictures.add(R.drawable.splash_2);
        pictures.add(R.drawable.splash_3);
        bindViews();
    }
}
