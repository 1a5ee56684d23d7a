/*
 * Shows the shared list of selected picture paths in a swipeable pager, with an index/total title
 * and a delete button, opened on the picture whose path was passed in. initViews copies
 * AppState.tagList into photoPaths and builds the adapter over that copy. Each deletion removes
 * the same index from both lists so they stay aligned, and AppState.tagList is changed in place
 * for any other screen that reads it. Page changes and deletions rewrite the title through
 * setTitleText, and the back icon finishes the activity.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.PreviewViewPagerAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailsActivity extends BaseActivity {

    /**
     * The path is matched against AppState.tagList with indexOf in initViews, so it must equal one
     * of its entries exactly for the pager to open on that picture.
     */
    public static void start(Activity ctx, String path) {
        Intent intent = new Intent(ctx, PictureDetailsActivity.class);
        intent.putExtra("photo_path", path);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_details;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.picture_details_vp)
    MyViewPager pictureDetailsVp;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivTitle)
    ImageView ivTitle;
    @Bind(R.id.ivRight)
    ImageView ivRight;

    private String photoPath;
    /**
     * Local copy of AppState.tagList that backs the pager adapter; its indexes line up with the
     * shared list's.
     */
    private List<String> photoPaths = new ArrayList<>();
    private int currentIndex;
    private PreviewViewPagerAdapter adapter;
    private int totalCount;

    @Override
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The shared list is read first, so totalCount and photoPaths hold its contents as of the
        // moment the screen opens.
        totalCount = AppState.tagList.size();
        photoPaths.addAll(AppState.tagList);
        adapter = new PreviewViewPagerAdapter(photoPaths, getApplicationContext(), 0);
        pictureDetailsVp.setAdapter(adapter);
        photoPath = this.getIntent().getStringExtra("photo_path");
        if (!EmptyUtils.isEmpty(photoPath)) {
            // indexOf returns the first match. For example, a path at index 2 of five images
            // selects the third page, and the title below becomes 3/5.
            currentIndex = photoPaths.indexOf(photoPath);
            if (!EmptyUtils.isEmpty(currentIndex)) {
                pictureDetailsVp.setCurrentItem(currentIndex);
            }
        }
        padToolbarBelowStatusBar();
        tvTitle.setText((currentIndex+1) + "/" + totalCount);
        ivTitle.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.issu_pic_delete);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.tagList.size() == 0) {
                    return;
                }
                int position = pictureDetailsVp.getCurrentItem();
                // With one image left, deletion goes through a confirmation dialog; with more, it
                // happens at once.
                if (AppState.tagList.size() == 1) {
                    showDeleteConfirm(position);
                } else {
                    photoPaths.remove(position);
                    AppState.tagList.remove(position);
                    totalCount = AppState.tagList.size();
                    if (position == 0) {
                        setTitleText("1/" + AppState.tagList.size());
                    } else {
                        // Example: deleting page index 2 of five leaves four, and the title reads
                        // 2/4, which matches page position-1, selected below.
                        setTitleText(position + "/" + AppState.tagList.size());
                    }
                }
                // The adapter is rebuilt rather than notified so the pager drops the removed page.
                // This also runs in the single-image branch right after the dialog is shown, while
                // photoPaths is still unchanged.
                adapter = new PreviewViewPagerAdapter(photoPaths, getApplicationContext(), 0);
                pictureDetailsVp.setAdapter(adapter);
                pictureDetailsVp.setCurrentItem(position - 1);
            }
        });
        ivLeft.setImageResource(R.drawable.back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pictureDetailsVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page to one-based; for example, page 0 of 3 shows 1/3.
                setTitleText((position+1) + "/" + totalCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showDeleteConfirm(final int position) {
        DialogManager.getInstance().showDeleteDialog(this, "提示",
                "只有一张图片了，确定删除吗？", new DialogManager.DeleteDialogListener() {
            @Override
            public void onConfirm() {
                // Removes the last image from both lists and closes the screen, so the caller
                // finds AppState.tagList empty.
                tvTitle.setText("0/0");
                photoPaths.remove(position);
                AppState.tagList.remove(position);
                adapter.notifyDataSetChanged();
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Pads the toolbar below the status bar where supported
    public void padToolbarBelowStatusBar() {
        if (StatusBarUtils.isSupported(this)) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            // The top padding equals the measured status bar height, so toolbar content starts
            // just below the bar; the other sides are set to 0.
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
