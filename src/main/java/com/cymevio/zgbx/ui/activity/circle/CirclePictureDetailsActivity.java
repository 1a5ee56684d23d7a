/*
 * A full-screen pager that shows a list of circle images; it is opened through start with the
 * images and the index to show first. initViews reads both extras and collects each image's file
 * URL. For a non-empty list, setupBanner fills the pager and a row of page dots. A page-change
 * listener keeps the highlighted dot and currentPosition in step with the visible page, and the
 * back icon closes the screen.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.ImageListBean;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.PreviewViewPagerAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.widget.MyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CirclePictureDetailsActivity extends BaseActivity {
    @Bind(R.id.back_iv)
    ImageView           backIv;
    @Bind(R.id.picture_banner)
    MyViewPager         pictureBanner;
    @Bind(R.id.llDot)
    LinearLayout        llDot;
    @Bind(R.id.multiStateView)
    MultiStateView      multiStateView;
    @Bind(R.id.toolbar)
    Toolbar             toolbar;
    /**
     * 图片集合
     */
    private ArrayList<ImageListBean> imageList;
    /**
     * File URLs in the same order as imageList, so a pager index maps to the same image in both.
     */
    private ArrayList<String>         imageUrls = new ArrayList<>();

    private PreviewViewPagerAdapter adapter;
    /**
     * 页数
     */
    int pageCount;
    /**
     * 轮播点集合
     */
    private List<ImageView> dotViews = new LinkedList<ImageView>();

    /**
     * True from a touch down or move on the pager until the finger lifts.
     */
    boolean isTouching = false;

    /**
     * The list is stored as a Serializable extra, so callers must pass a list that implements
     * Serializable, such as ArrayList, or the cast fails. initViews reads it back as an ArrayList.
     */
    public static void start(Activity activity, List<ImageListBean> images, int position) {
        Intent intent = new Intent(activity, CirclePictureDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_imagePath", (Serializable) images);
        bundle.putInt("intent_position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    int currentPosition = 0;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Returning false leaves the event unconsumed, so the pager still scrolls normally while this
     * only records the touch state.
     */
    boolean trackBannerTouch(View v, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
        }
        return false;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_picture_details;
    }

    @Override
    protected void initViews() {
        // The toolbar from the layout is hidden; the back_iv icon handles navigation instead.
        toolbar.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        imageList = (ArrayList<ImageListBean>) extras.getSerializable("intent_imagePath");
        currentPosition = extras.getInt("intent_position");
        // imageUrls must be filled before setupBanner, which sizes the dots and the adapter from
        // it.
        for (int i = 0; i < imageList.size(); i++) {
            imageUrls.add(imageList.get(i).getFileUrl());
        }
        if (!EmptyUtils.isEmpty(imageList)) {
            setupBanner();
        }
        if (!EmptyUtils.isEmpty(currentPosition)) {
            pictureBanner.setCurrentItem(currentPosition);
        }

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    private void setupBanner() {


        pageCount = imageUrls.size();

        llDot.removeAllViews();
        dotViews.clear();
        if (pageCount > 1) {
            ImageView dotView;
            for (int i = 0; i < pageCount; i++) {
                dotView = new ImageView(getApplicationContext());
                dotView.setLayoutParams(
                        new LinearLayout.LayoutParams(DensityUtils.dipToPx(this, 8.0f), DensityUtils.dipToPx(this, 8.0f)));
                dotView.setPadding(5, 5, 5, 5);
                dotViews.add(dotView);
                llDot.addView(dotView);
            }
            // currentPosition must lie within 0 to pageCount - 1. With three images and position
            // 2, the third dot is selected and gets dot_current_ic, while the others get dot_ic.
            dotViews.get(currentPosition).setSelected(true);
            for (int i = 0; i < dotViews.size(); i++) {
                if (dotViews.get(i).isSelected()) {
                    dotViews.get(i).setImageResource(R.drawable.dot_current_ic);
                } else {
                    dotViews.get(i).setImageResource(R.drawable.dot_ic);
                }
            }
        }

        // The loading state is set and then replaced by content right after the adapter is
        // attached, all on this thread.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        adapter = new PreviewViewPagerAdapter(imageUrls, getApplicationContext(), 1);
        pictureBanner.setAdapter(adapter);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        pictureBanner.setOnTouchListener((v, event) -> trackBannerTouch(v, event));
        pictureBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With a single image, dotViews is empty and this loop does nothing. Otherwise,
                // when moving to page 1 of 3, for example, dot 1 becomes current and dots 0 and 2
                // become plain.
                for (int i = 0; i < dotViews.size(); i++) {
                    if (i == position) {
                        dotViews.get(position).setImageResource(R.drawable.dot_current_ic);
                    } else {
                        dotViews.get(i).setImageResource(R.drawable.dot_ic);
                    }
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }
}
