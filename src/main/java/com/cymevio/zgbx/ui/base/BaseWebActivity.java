/*
 * Shows a web page in an IceWebView under a toolbar, using the title, URL, news flag and news item
 * from the launching intent. initData uses the url and isNews that initViews reads, so initViews
 * must run first; news pages load with device and user query parameters added. When the page asks
 * for a file, the WebView callback is stored and a dialog offers camera or album. onActivityResult
 * then answers that callback, keyed by request codes 1002 and 1001. Back navigation walks the web
 * history before closing, and closing a news page posts NewsPageClosedEvent on the default
 * EventBus.
 */
package com.cymevio.zgbx.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.holder.marker.NewsPageClosedEvent;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.utils.DeviceUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.dialog.SelectPhotoDialog;
import com.cymevio.zgbx.widget.IceWebView;
import com.cymevio.zgbx.wxapi.WxApiManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseWebActivity extends BaseActivity {

    /**
     * Starts with plain startActivity and always passes is_for_result as false. news may be null,
     * which leaves the toolbar without a share icon.
     */
    public static void start(Activity activity, String title, String url, boolean isNews, NewsEntity news) {

        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("is_news", isNews);
        intent.putExtra("news", news);
        intent.putExtra("is_for_result", false);
        activity.startActivity(intent);
    }

    /**
     * Views bound from the layout by BaseWebActivity$$ViewBinder; all four are null again after
     * unbind.
     */
    @Bind(R.id.pb)
    ProgressBar  pb;
    @Bind(R.id.pb_lLay)
    LinearLayout pb_lLay;
    @Bind(R.id.webview)
    IceWebView wb;
    @Bind(R.id.wb_progress)
    ProgressBar wbProgress;

    private String           url;
    /**
     * Rebuilt by each share action from url plus nhid and userid parameters.
     */
    private String           shareUrl;
    private String           title;
    private boolean          isNews;
    private NewsEntity       newsEntity;
    /**
     * Both start empty. The share actions overwrite both with getUnionUserId, and appendUserParams
     * also overwrites userId with the login user's unionuserid.
     */
    private String           nhid   = "";
    private String           userId = "";
    /**
     * Set by onShowFileChooser and answered with the chosen Uris, or null for a cancelled choice,
     * when SDK_INT is 21 or higher.
     */
    private ValueCallback<Uri[]> filePathCallback;//5.0以上
    /**
     * Answered in place of filePathCallback, with a single Uri, when SDK_INT is below 21.
     */
    private ValueCallback<Uri>   uploadMessage;//5.0以下
    /**
     * photoFile is the temp file the camera is told to write into; photoUri points at it and is
     * what a successful camera result hands to the page.
     */
    private File photoFile;
    private Uri  photoUri;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // Reads the extras that start() puts in; title and url are null if absent, and isNews
        // defaults to false.
        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("web_title");
        isNews = getIntent().getBooleanExtra("is_news", false);
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news");

        setTitleText(title);
        setLeftIcon(R.drawable.back, BackClickListener.create(this), false);
        // Must follow the newsEntity read above, because whether a share icon appears depends on
        // it.
        initRightButton();
    }

    @Override
    protected void initData() {
        super.initData();
        // The listeners are installed before loadUrl, so file choosers and downloads on the first
        // page are already handled.
        bindViews();

        // appendUserParams runs twice here, once for loading and once for the log, and reads the
        // session again each time.
        if (isNews) {
            wb.loadUrl(appendUserParams(url));
            Logger.d(appendUserParams(url));
        }
        else {
            wb.loadUrl(url);
            Logger.d(url);
        }
    }

    /**
     * The two dialog options run the same steps and differ only in the first argument to
     * shareWebpageFromUrl: true for onShareFriends, false for onShareWechat. newsEntity must be
     * non-null here; the icon that calls this is installed only when it is.
     */
    final void share(View v) {
        DialogManager.getInstance().showShareDialog(this, new DialogManager.ShareDialogListener() {
            @Override
            public void onShareFriends() {
                // Without WeChat installed a message is shown and nothing is shared.
                if (!WxApiManager.getInstance().isWxInstalled()) {
                    showMessage("未安装微信");
                    return;
                }

                nhid = SessionManager.getInstance().getUnionUserId();
                userId = SessionManager.getInstance().getUnionUserId();

                // Both values come from getUnionUserId, so they match. For url "page": no id gives
                // "page?nhid=&userid=", and id "42" gives "page?nhid=42&userid=42".
                if (nhid == null) {
                    shareUrl = url + "?nhid=" + "" + "&userid=" + "";

                } else {
                    shareUrl = url + "?nhid=" + nhid + "&userid=" + userId;
                }
                WxApiManager.getInstance().shareWebpageFromUrl(true, shareUrl, newsEntity.title, newsEntity.abstracts, newsEntity.logo);
            }

            @Override
            public void onShareWechat() {
                if (!WxApiManager.getInstance().isWxInstalled()) {
                    showMessage("未安装微信");
                    return;
                }

                nhid = SessionManager.getInstance().getUnionUserId();
                userId = SessionManager.getInstance().getUnionUserId();

                // Builds the URL the same way as onShareFriends.
                if (nhid == null) {
                    shareUrl = url + "?nhid=" + "" + "&userid=" + "";

                } else {
                    shareUrl = url + "?nhid=" + nhid + "&userid=" + userId;
                }
                WxApiManager.getInstance().shareWebpageFromUrl(false, shareUrl, newsEntity.title, newsEntity.abstracts, newsEntity.logo);
            }
        });
    }

    /**
     * Builds url?deviceToken=…&userName=…&userId=… from the login user. Only the nickname is
     * URL-encoded; the token and id go in as they are. With url "page", token "t", nickname "A B"
     * and id "7", the result is "page?deviceToken=t&userName=A+B&userId=7". With no unionuserid,
     * userName and userId are left empty. The method also overwrites the userId field.
     */
    private String appendUserParams(String url) {
        userId = SessionManager.getInstance().getLoginUserOrNew().unionuserid;

        if (userId == null) {
            return url + "?deviceToken=" + DeviceUtils.getDeviceToken() + "&userName=" + "" + "&userId=";
        }
        return url + "?deviceToken=" + DeviceUtils.getDeviceToken() + "&userName=" + URLEncoder.encode(SessionManager.getInstance().getNickName()) + "&userId=" + userId;
    }


    /**
     * Handler for the toolbar back icon. onBackPressed follows the same rule but hands over to the
     * superclass instead of calling finish.
     */
    void goBackOrFinish(View v) {
        if (wb.canGoBack()) {
            wb.goBack();
        } else {
            finish();
        }
    }


    /**
     * 绑定视图
     */
    private void bindViews() {
        initWebChromeClient();
        wb.setDownloadListener(new ExternalDownloadListener());
    }

    private void initWebChromeClient() {
        // The progress and page callbacks do nothing; only the page's file-chooser request is
        // acted on.
        wb.setWebViewListener(new IceWebView.WebViewListener() {
            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept on the activity so onActivityResult or the dialog's onCancel can answer it
                // later.
                BaseWebActivity.this.filePathCallback = filePathCallback;
                openPhotoChooser();
            }
        });
    }

    /**
     * Camera and album each start an activity whose result comes back to onActivityResult, under
     * 1002 and 1001; onCancel answers null straight away.
     */
    private void openPhotoChooser() {
        SelectPhotoDialog dialog = SelectPhotoDialog.newInstance();
        dialog.setListener(new SelectPhotoDialog.PhotoSelectListener() {
            @Override
            public void onCamera() {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // No app can take the picture: a message, and the page's request ends as cancelled.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    try {
                        // An IOException is only printed, and the flow goes on to the check below.
                        photoFile = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // From API 21 the file is shared through the app's FileProvider authority
                        // with read and write grants, so the camera app can write to it; older
                        // versions pass a plain file Uri.
                        if (Build.VERSION.SDK_INT >= 21) {
                            photoUri = FileProvider.getUriForFile(BaseWebActivity.this, "com.cymevio.zgbx.fileprovider", photoFile);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            photoUri = Uri.fromFile(photoFile);
                        }
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // 1002: camera request
                        startActivityForResult(takePictureIntent, 1002);
                    } else {
                        // No file for the picture: the page's request ends as cancelled.
                        filePathCallback.onReceiveValue(null);
                    }

                } else {
                    showMessage("无摄像头");
                    filePathCallback.onReceiveValue(null);
                }
            }

            @Override
            public void onAlbum() {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 1001: album request
                startActivityForResult(pickPhoto, 1001);
            }

            @Override
            public void onCancel() {
                // The null answer goes to whichever callback matches SDK_INT.
                if (!EmptyUtils.isEmpty(wb)) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        filePathCallback.onReceiveValue(null);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                }
            }
        });

        // Shown as a fragment tagged "selectPhoto".
        dialog.show(getSupportFragmentManager(), "selectPhoto");
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory. The name is
     * "JPEG_", a yyyyMMdd_HHmmss timestamp and "_", plus a random part added by createTempFile. If
     * getExternalFilesDir returns null, createTempFile uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Nothing is fetched here. The download URL is opened by whatever app handles ACTION_VIEW;
     * when none does, a message says so.
     */
    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Logs every download parameter before handing off the URL.
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            // Only the URL is passed on; the user agent, content disposition, mime type and length
            // are not used.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showMessage("没有可打开此下载的应用");
            }
        }
    }

    private void initRightButton() {
        // The share icon appears only for a news item whose isShare is 1; otherwise the right
        // toolbar area is hidden.
        if (newsEntity != null && newsEntity.isShare == 1) {
            setRightIcon(R.drawable.share_icon, ShareClickListener.create(this));
        }
        else {
            hideRightLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                if (resultCode != RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        filePathCallback.onReceiveValue(null);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                    return;
                } else {

                    if (photoUri != null) {
                        Logger.d("photo Uri : %s", photoUri);
                        if (Build.VERSION.SDK_INT >= 21) {
                            // A camera result carries no data; the Uri is the one given to the
                            // camera as EXTRA_OUTPUT before it started.
                            Uri[] results = new Uri[]{photoUri};
                            filePathCallback.onReceiveValue(results);
                        } else {
                            uploadMessage.onReceiveValue(photoUri);
                        }
                    }
                }
                break;
            case 1001:
                if (resultCode != RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        filePathCallback.onReceiveValue(null);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                    return;
                }
                // RESULT_OK without an intent is answered like a cancelled choice.
                if (data == null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        filePathCallback.onReceiveValue(null);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                    return;
                } else {
                    Uri photoResult = data.getData();
                    Logger.d("photo Uri : %s", photoResult);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Uri[] results = new Uri[]{photoResult};
                        filePathCallback.onReceiveValue(results);
                    } else {
                        uploadMessage.onReceiveValue(photoResult);
                    }
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= 21) {
                    filePathCallback.onReceiveValue(null);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press steps back one page while history remains; only then does the activity
        // close.
        if (wb.canGoBack()) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only news pages emit NewsPageClosedEvent when closed.
        if (isNews) {
            EventBus.getDefault().post(new NewsPageClosedEvent());
        }
    }
}
