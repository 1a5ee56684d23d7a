/*
 * Shows photos full screen in a pager and lets the user select or deselect the one on screen
 * against the shared AppConfig.selectedPhotos list, which is capped at six. initViews sets up the
 * title bar, then initPager fills pathList either from all selected photos or from a single path
 * extra, and initListeners keeps currentPath and the right icon in step with the visible page. A
 * click on ivRight reaches updateSelection(false) through PreviewClickListener and toggles
 * currentPath in selectedPhotos; removing a photo also drops its page. initListeners needs
 * previewPager and adapter, so it must run after initPager.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.AppConfig;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.cymevio.zgbx.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    private MyViewPager previewPager;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivTitle)
    ImageView ivTitle;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    /**
     * Read from the extra_selected_photo extra, which defaults to true; it only decides totalCount
     * for the first title.
     */
    private boolean selectedPhotoMode;
    /**
     * Denominator of the first title; later titles divide by selectedPhotos.size() instead.
     */
    private int totalCount;
    /**
     * Path of the page on screen; every select, deselect and icon refresh acts on this path.
     */
    private String currentPath;
    private PreviewViewPagerAdapter adapter;
    /**
     * The list the adapter reads. In multi-photo mode it is a copy of selectedPhotos, so a removal
     * has to edit both lists.
     */
    private List<String> pathList;

    /**
     * The view is ignored; a click always toggles the current photo.
     */
    void onSelectClicked(View view) {
        updateSelection(false);
    }

    // Lets the separate click listener class reach the private handler.
    static void handleSelectClick(PreviewActivity activity, View view) {
        activity.onSelectClicked(view);
    }

    /**
     * With refreshOnly true only the icon is refreshed for currentPath; with false the path is added
     * to or removed from AppConfig.selectedPhotos.
     */
    private void updateSelection(boolean refreshOnly) {
        if (refreshOnly) {
            if (AppConfig.selectedPhotos.contains(currentPath)) {
                ivRight.setImageResource(R.drawable.issu_pic_select);
            } else {
                ivRight.setImageResource(R.drawable.issu_pic_normal);
            }
        } else {
            if (!AppConfig.selectedPhotos.contains(currentPath)) {
                // With six photos already selected, the add is refused with a toast and the icon
                // stays unselected.
                if (AppConfig.selectedPhotos.size() < 6) {
                    AppConfig.selectedPhotos.add(currentPath);
                    ivRight.setImageResource(R.drawable.issu_pic_select);

                } else {
                    Toast.makeText(PreviewActivity.this, "最多可以选择6张图片", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The path leaves both lists, and notifyDataSetChanged rebuilds every page because
                // the adapter returns POSITION_NONE.
                AppConfig.selectedPhotos.remove(currentPath);
                pathList.remove(currentPath);
                ivRight.setImageResource(R.drawable.issu_pic_normal);
                adapter.notifyDataSetChanged();
                // The page now shown at this index, if any, becomes the current photo.
                if (!pathList.isEmpty()) {
                    currentPath = adapter.getPath(previewPager.getCurrentItem());
                    updateSelection(true);
                    // With three photos selected, removing the second leaves the pager at index 1,
                    // which now holds the former third photo, so the title reads 2/2.
                    tvTitle.setText(previewPager.getCurrentItem() + 1 + "/" + AppConfig.selectedPhotos.size());
                }
            }
        }
    }

    private void initListeners() {
        // Each page change makes that page's path current, refreshes the icon from selectedPhotos
        // and sets the title to position plus one over the selected count.
        previewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPath = adapter.getPath(position);
                updateSelection(true);
                tvTitle.setText(position + 1 + "/" + AppConfig.selectedPhotos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the first page, so the icon for the initial photo is
        // set here.
        updateSelection(true);
        ivRight.setOnClickListener(PreviewClickListener.create(this));
    }

    private void initPager() {
        previewPager = (MyViewPager) findViewById(R.id.preview_vp);
        // isPreviewSelect true pages through every selected photo; otherwise only the photo passed
        // in the path extra is shown.
        boolean isPreviewSelected = getIntent().getBooleanExtra("isPreviewSelect", false);
        pathList = new ArrayList<>();

        if (isPreviewSelected) {
            loadSelectedPictures();
        } else {
            loadSinglePicture();
        }
    }

    private void loadSelectedPictures() {
        // The pager gets its own copy, so removing a page leaves selectedPhotos to updateSelection;
        // get(0) needs at least one selected photo.
        pathList.addAll(AppConfig.selectedPhotos);
        currentPath = AppConfig.selectedPhotos.get(0);
        // Mode 0 makes the adapter load each path as a local file.
        adapter = new PreviewViewPagerAdapter(pathList, this, 0);
        tvTitle.setText("1/" + AppConfig.selectedPhotos.size());
        previewPager.setAdapter(adapter);
    }

    private void loadSinglePicture() {
        currentPath = getIntent().getStringExtra("path");
        pathList.add(currentPath);
        adapter = new PreviewViewPagerAdapter(pathList, this, 0);
        previewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        ivTitle.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        selectedPhotoMode = getIntent().getBooleanExtra("extra_selected_photo", true);
        {
            // Three selected photos with the extra set to false give a first title of 1/3; with it
            // true the title reads 1/1.
            if (selectedPhotoMode) {
                totalCount = 1;
            } else {
                totalCount = AppConfig.selectedPhotos.size();
            }
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        padToolbarBelowStatusBar();
        tvTitle.setText("1/" + totalCount);
        initPager();
        initListeners();
    }

    /**
     * Adds the status bar height as top padding when StatusBarUtils reports it is needed, so the
     * title row sits below the status bar.
     */
    public void padToolbarBelowStatusBar() {
        if (StatusBarUtils.isNeedTopPadding(this)) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
