/*
 * Photo picker screen. initViews reads the selection limit (default 6) and makes sure the shared
 * AppConfig.selectedPhotos list exists. scanPhotos then queries the MediaStore for JPEG and PNG
 * images on a background thread, groups them by parent folder into dirList and picks the folder
 * with the most images as currentDir. When the scan ends, the handler fills the grid from
 * currentDir on the main thread and builds the folder popup. Choosing a folder refills the grid.
 * Leaving through back, the left icon or the send view puts the selected paths in the result, and
 * onDestroy drops the shared selection.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.AppConfig;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.cymevio.zgbx.utils.media.ImageFileFilter;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 从照片中选择照片
 */
public class SelectActivity extends BaseActivity implements DirPopupWindow.OnDirSelectedListener {
    /**
     * Static reference to the latest instance, set in initViews and not cleared in this class.
     */
    public static SelectActivity instance;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.ivTitle)
    ImageView ivTitle;
    @Bind(R.id.preview_lLayout)
    LinearLayout previewLLayout;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.id_choose_dir)
    TextView idChooseDir;
    //发送
    @Bind(R.id.id_select_count)
    TextView idSelectCount;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private GridView gridView;
    private RelativeLayout bottomLayout;
    private TextView selectCountView;
    private PhotoAdapter photoAdapter;
    /**
     * Folder whose images fill the grid: first the largest folder found by the scan, then
     * whichever one the user picks. It stays null when the scan finds no images.
     */
    private File currentDir;
    /**
     * Largest image count seen so far in the scan. A folder replaces currentDir only with a
     * strictly larger count, so on a tie the earlier folder stays.
     */
    private int maxDirFileCount;
    /**
     * Folders already handled, so each parent folder is listed once even though the cursor returns
     * one row per image.
     */
    private HashSet<String> scannedDirs = new HashSet<String>();
    private List<PhotoDir> dirList = new ArrayList<PhotoDir>();
    private int totalPhotoCount = 0;
    /**
     * Paths shown in the grid. The same list object is handed to PhotoAdapter and later cleared
     * and refilled in place.
     */
    private List<String> currentPaths;
    private int maxSelectCount;
    private String[] selectedPhotos;
    private DirPopupWindow dirPopup;
    /**
     * Tracks whether the folder popup is open, because the title area toggles it; the dismiss
     * listener also resets it.
     */
    private boolean dirPopupShowing;

    //刷新ui
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingHelper.dismissLoading();
            // 添加默认数据到UI
            loadPhotosFromCurrentDir();
            // 初始化pop
            showDirPopup();
        }
    };

    /**
     * Descending by lastModified: Long.compare with the arguments swapped puts a file modified at
     * 2000 before one modified at 1000.
     */
    static int compareByModifiedDescAlt(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }

    /**
     * Same ordering as compareByModifiedDescAlt: newer files first.
     */
    static int compareByModifiedDesc(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @SuppressWarnings("all")
    private void loadPhotosFromCurrentDir() {
        // Null means the scan found no folder with images, so a toast is shown and the grid stays
        // empty.
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "手机内无图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only this folder's own files that pass ImageFileFilter are listed, not its subfolders.
        List<File> files = Arrays.asList(currentDir.listFiles(new ImageFileFilter()));
        Collections.sort(files, ModifiedTimeDescComparator.getInstance());
        currentPaths = new ArrayList<String>();
        for (File file : files) {
            currentPaths.add(file.getAbsolutePath());
        }
        // The adapter shares currentPaths, so onDirSelected can refill that list and pass it to
        // setItems.
        photoAdapter = new PhotoAdapter(this, currentPaths, R.layout.grid_item, selectCountView, null, maxSelectCount, this, new
                PhotoAdapter.PhotoAdapterCallback() {
                });
        gridView.setAdapter(photoAdapter);
    }

    @SuppressWarnings("all")
    private void showDirPopup() {
        if (dirList != null) {
            // The popup is as tall as the screen and its list is dirList itself; it is shown below
            // the toolbar.
            dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(this),
                    dirList, LayoutInflater.from(getApplicationContext()).inflate(R.layout
                    .list_dir, null), null);
            dirPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            // Focus is turned off here, after the base constructor passed true.
            dirPopup.setFocusable(false);
            dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dirPopupShowing = false;
                }
            });
            // setup runs only when a folder was found; with no images the popup gets no listener
            // or arrow view.
            if (currentDir != null) {
                dirPopup.setup(this, currentDir.getAbsolutePath(), ivTitle);
            }
        }
    }

    private void scanPhotos() {
        // Without mounted external storage no scan runs, so the handler never fires and dirPopup
        // stays null, which makes the title tap do nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading state is shown before the thread starts and dismissed by the handler when
        // the scan message arrives.
        LoadingHelper.showLoading(null, false, getFragmentManager());
        // 扫描图片是耗时操作,需要开启子线程完成
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                // The cursor yields JPEG and PNG images in ascending order of modification date,
                // since the sort column has no direction.
                Cursor cursor = contentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE +
                        "=? or " +
                        MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                String firstImage = null;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        if (firstImage == null)
                            firstImage = path;
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null)
                            continue;
                        String dirPath = parentFile.getAbsolutePath();
                        // The first image met in a folder becomes its cover; later rows from the
                        // same folder are skipped here.
                        if (scannedDirs.contains(dirPath)) {
                            continue;
                        } else {
                            scannedDirs.add(dirPath);
                        }
                        PhotoDir photoDir = new PhotoDir();
                        photoDir.setPath(dirPath);
                        photoDir.setCoverPath(path);
                        photoDir.setDirPath(dirPath);
                        // The count comes from listing the folder with ImageFileFilter, not from
                        // the cursor, so it can include files the query did not return.
                        File[] listFiles = parentFile.listFiles(new ImageFileFilter());
                        int picSize = listFiles != null ? listFiles.length : 0;
                        totalPhotoCount += picSize;
                        photoDir.setCount(picSize);
                        // Folders whose listing yields zero images are left out of dirList.
                        if (photoDir.getCount() > 0)
                            dirList.add(photoDir);
                        // 找最大的文件夹
                        if (picSize > maxDirFileCount) {
                            maxDirFileCount = picSize;
                            currentDir = parentFile;
                        }
                    }
                    cursor.close();
                    scannedDirs = null;
                }
                // 通知handler扫描结束
                handler.sendEmptyMessage(0x0110);
            }
        }).start();
    }

    private void setListeners() {
        previewLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: when the popup is open, the tap closes it and points the arrow down;
                // when it is closed, the tap opens it below the toolbar and points the arrow up.
                if (dirPopupShowing) {
                    if (!EmptyUtils.isEmpty(dirPopup)) {
                        dirPopup.dismiss();
                        ivTitle.setImageResource(R.drawable.select_pic_down);
                        dirPopupShowing = false;
                    }
                } else {
                    if (dirPopup != null) {
                        ivTitle.setImageResource(R.drawable.select_pic_up);
                        dirPopup.showAsDropDown(toolbar, 0, 0);
                        dirPopupShowing = true;
                    }
                }
            }
        });
        idChooseDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview needs at least one selected image.
                if (AppConfig.selectedPhotos.size() == 0) {
                    Toast.makeText(SelectActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(SelectActivity.this, PreviewActivity.class);
                intent.putExtra("isPreviewSelect", true);
                intent.putExtra("extra_max_selected_photo_size", maxSelectCount);
                startActivity(intent);
            }
        });
        // Take a photo instead: CameraActivity closes this screen and the editor, and opens a new
        // editor with the photo.
        findViewById(R.id.id_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectActivity.this, CameraActivity.class));
            }
        });
    }

    private void returnSelectedPhotos() {
        Intent intent = new Intent();
        // The shared selection is copied to an array in selection order and returned under
        // extra_selected_photo.
        selectedPhotos = AppConfig.selectedPhotos.toArray(new
                String[AppConfig.selectedPhotos.size()]);
        intent.putExtra("extra_selected_photo", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 选择目录回调
     */
    @Override
    public void onDirSelected(PhotoDir dir) {
        // Choosing the folder already shown only closes the popup.
        if (!currentDir.getAbsolutePath().equals(dir.getDirPath())) {
            // 设置数据
            currentDir = new File(dir.getPath());
            List<File> files = Arrays.asList(currentDir.listFiles(new ImageFileFilter()));
            Collections.sort(files, ModifiedTimeDescOrderComparator
                    .getInstance());
            // 设置当前路径下的所有图片路径
            currentPaths.clear();
            for (File file : files) {
                currentPaths.add(file.getPath());
            }
            // 通知数据源改变
            if (photoAdapter != null) {
                photoAdapter.setItems(currentPaths);
            }
            setTitleText(dir.getName());
            dirPopup.dismiss();
            dirPopup.currentDirPath = dir.getDirPath();
        } else {
            dirPopup.dismiss();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        instance = this;
        gridView = (GridView) this.findViewById(R.id.id_gridView);
        selectCountView = (TextView) this.findViewById(R.id.id_select_count);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.id_bottom_ly);
        tvRight.setVisibility(View.GONE);
        // The limit is 6 when the caller passes none.
        maxSelectCount = getIntent().getIntExtra("extra_max_selected_photo_size", 6);
        // Created here when absent, so the grid can read and change the shared selection.
        if (AppConfig.selectedPhotos == null) {
            AppConfig.selectedPhotos = new ArrayList<String>();
        }
        padToolbarBelowStatusBar();
        scanPhotos();
        setListeners();
    }

    public void padToolbarBelowStatusBar() {
        // The status bar height becomes top padding, so the toolbar content sits below the status
        // bar.
        if (StatusBarUtils.hasStatusBar(this)) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        returnSelectedPhotos();
        finish();
    }

    @OnClick({R.id.id_select_count, R.id.ivLeft})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                // 完成
                returnSelectedPhotos();
                finish();
                break;
            // Send needs a non-empty selection, while the back icon returns even an empty one.
            case R.id.id_select_count:
                // 完成
                if (AppConfig.selectedPhotos == null || AppConfig.selectedPhotos.size() == 0) {
                    showMessage("还没有选择图片");
                    return;
                }
                returnSelectedPhotos();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared list here means the next picker starts with no selection.
        AppConfig.selectedPhotos = null;
        System.gc();
        super.onDestroy();
        // Pending scan messages are removed, so handleMessage does not run for a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // Refreshes the badges on return, since AppConfig.selectedPhotos may have changed while
        // this screen was in the background.
        super.onResume();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

}
