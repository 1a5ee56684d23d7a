/*
 * Drives the post editor (IssueActivity) end to end under Robolectric. It covers picking device
 * images through SelectActivity and its preview, merging picker and camera results into the draft,
 * publishing text with emoji and pictures to the test server, refusals (empty, logged out, rate
 * limited, unreadable picture), a failed upload and its retry, the picture viewers, and a photo
 * taken from the picker. The draft lives in static state shared by the screens: AppState.tagList
 * holds the picture paths, AppState.userName the draft text, and AppConfig.selectedPhotos the
 * picker's ticks. The helpers at the end open the editor, log in against the server from
 * AppTestSupport and write small PNGs to external storage.
 */
package com.cymevio.zgbx.posting;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.holder.circle.DynamicPublishedEvent;
import com.cymevio.zgbx.rest.entity.circle.ImageListBean;
import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.CirclePictureDetailsActivity;
import com.cymevio.zgbx.ui.activity.circle.IssueActivity;
import com.cymevio.zgbx.ui.activity.circle.PictureDetailsActivity;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.CameraActivity;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.PhotoDir;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.PreviewActivity;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.SelectActivity;
import com.cymevio.zgbx.ui.adapter.circle.MorePicAdapter;
import com.cymevio.zgbx.utils.AppConfig;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.emoji.EmojiSpan;
import com.cymevio.zgbx.widget.LoadingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostingTest extends AppTestSupport {

    /** The device's MediaStore: the image rows the test inserts through the ContentResolver. */
    public static class Media extends ContentProvider {
        /**
         * Inserted image rows, in insertion order; query hands them back as the DATA and MIME_TYPE
         * columns the picker reads.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Uri, projection, selection and sort order are all ignored, so every query returns every
         * inserted row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (ContentValues row : rows) cursor.addRow(new Object[]{row.get(MediaStore.Images.Media.DATA), row.get(MediaStore.Images.Media.MIME_TYPE)});
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return uri; }
        /**
         * The arg of the last call(), which the camera test treats as the file path a camera app
         * must write to.
         */
        String scanned;

        // the media scanner, asked for a content address of the file a camera app is to write
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            // The returned content Uri is numbered by the current row count; with no rows inserted
            // it ends in "/media/0".
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + rows.size()));
            return out;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The feed's side of the event a published post is handed on with. */
    public static class Feed {
        /**
         * Received events in arrival order; the publish test reads the first.
         */
        final List<DynamicPublishedEvent> posts = new ArrayList<>();

        /**
         * EventBus finds this method by its onEvent name once the instance is registered, so each
         * posted DynamicPublishedEvent lands in posts.
         */
        public void onEvent(DynamicPublishedEvent holder) { posts.add(holder); }
    }

    /**
     * These fields are static and outlive a test, so each test starts with an empty draft and no
     * ticks. Mounted storage is needed by png() and the picker.
     */
    @Before
    public void clearDraft() {
        AppState.tagList.clear();
        AppState.userName = "";
        AppConfig.selectedPhotos = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void pickerListsDeviceImagesByFolderUpToSixAndPreviewTogglesThem() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the ContentResolver's image inserts and
        // queries to a Media instance.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Seven images in one folder, one more than the picker allows, plus a single image in a
        // second folder named Shots.
        for (int i = 0; i < 7; i++) addToMediaStore(png(camera, "c" + i + ".png"));
        addToMediaStore(png(new File(Environment.getExternalStorageDirectory(), "Pictures/Shots"), "s0.png"));
        // Saved draft text; the editor should show it, and the text appended below must follow it.
        AppState.userName = "草稿";
        ActivityController<IssueActivity> editor = editor();
        IssueActivity issue = editor.get();
        ((TextView) issue.findViewById(R.id.content_tv)).append("，接着写");
        // The add button is the GridLayout child tagged "tag_of_add_button"; clicking it starts
        // the picker for a result.
        issue.findViewById(R.id.glImages).findViewWithTag("tag_of_add_button").performClick();
        Intent pick = shadowOf(issue).getNextStartedActivityForResult().intent;
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        GridView grid = select.findViewById(R.id.id_gridView);
        // The picker fills its grid asynchronously, so the looper is idled until an adapter
        // appears.
        idleUntil("the device's photos", () -> grid.getAdapter() != null);
        // Seven, not eight: the grid opens on the seven-image folder rather than on all images.
        assertEquals(7, grid.getAdapter().getCount());
        // Ticking the seventh image is refused with the limit toast, so the selection stops at
        // six.
        for (int i = 0; i < 7; i++) grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_select).performClick();
        assertEquals("最多可以选择6张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(6, AppConfig.selectedPhotos.size());

        // This button opens PreviewActivity on the current selection.
        select.findViewById(R.id.id_choose_dir).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        TextView previewTitle = preview.findViewById(R.id.tvTitle);
        // The title reads position over selection size, starting at the first selected photo.
        assertEquals("1/6", previewTitle.getText().toString());
        View firstPage = ((ViewPager) preview.findViewById(R.id.preview_vp)).getChildAt(0);
        // ivRight unticks the photo on screen, taking the selection from 6 to 5.
        preview.findViewById(R.id.ivRight).performClick();
        assertEquals(5, AppConfig.selectedPhotos.size());
        // the deselected photo's page goes, and the page now shown is the current, selected one
        assertEquals(-1, ((ViewPager) preview.findViewById(R.id.preview_vp)).indexOfChild(firstPage));
        assertEquals("1/5", previewTitle.getText().toString());
        assertEquals(R.drawable.issu_pic_select,
                shadowOf(((ImageView) preview.findViewById(R.id.ivRight)).getDrawable()).getCreatedFromResId());
        ((ViewPager) preview.findViewById(R.id.preview_vp)).setCurrentItem(1);
        assertEquals("2/5", previewTitle.getText().toString());

        // Opens the folder list as a popup window.
        select.findViewById(R.id.preview_lLayout).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = folders.getContentView().findViewById(R.id.id_list_dir);
        // The folder order is not fixed, so the index of the folder named Shots is looked up
        // before clicking it.
        int shots = ((PhotoDir) list.getAdapter().getItem(0)).getName().equals("Shots") ? 0 : 1;
        // Choosing a folder narrows the grid to that folder's single image and puts its name in
        // the title.
        list.performItemClick(null, shots, shots);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Shots", ((TextView) select.findViewById(R.id.tvTitle)).getText().toString());

        // The editor is paused while the picker returns, as it would be behind it, and resumed
        // once the result has been delivered.
        editor.pause();
        // The count button finishes the picker with RESULT_OK and the selected paths.
        select.findViewById(R.id.id_select_count).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        editor.resume();
        // The five picks become the draft; the grid holds five pictures plus the add button, and
        // the draft text survived the round trip.
        assertEquals(5, AppState.tagList.size());
        assertEquals(6, ((GridLayout) issue.findViewById(R.id.glImages)).getChildCount());
        assertEquals("草稿，接着写", ((TextView) issue.findViewById(R.id.content_tv)).getText().toString());

        // picking again and unticking every photo leaves none
        issue.findViewById(R.id.glImages).findViewWithTag("tag_of_add_button").performClick();
        Intent again = shadowOf(issue).getNextStartedActivityForResult().intent;
        SelectActivity reselect = Robolectric.buildActivity(SelectActivity.class, again).setup().get();
        GridView regrid = reselect.findViewById(R.id.id_gridView);
        idleUntil("the device's photos", () -> regrid.getAdapter() != null);
        for (int i = 0; i < regrid.getAdapter().getCount(); i++) {
            // Only ticked images are clicked, since clicking an unticked one would tick it.
            if (AppConfig.selectedPhotos.contains(regrid.getAdapter().getItem(i))) {
                regrid.getAdapter().getView(i, null, regrid).findViewById(R.id.id_item_select).performClick();
            }
        }
        reselect.onBackPressed();
        shadowOf(issue).receiveResult(again, Activity.RESULT_OK, shadowOf(reselect).getResultIntent());
        assertTrue(AppState.tagList.isEmpty());
    }

    @Test
    public void aPickerResultAddsOnlyItsNewPhotosAndATakenOne() {
        // A path already in the draft, which the picker result repeats below.
        AppState.tagList.add("/sdcard/DCIM/x.png");
        IssueActivity issue = openEditor();
        issue.findViewById(R.id.glImages).findViewWithTag("tag_of_add_button").performClick();
        Intent pick = shadowOf(issue).getNextStartedActivityForResult().intent;
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("extra_selected_photo", new String[]{"/sdcard/DCIM/x.png", "/sdcard/DCIM/y.png"}));
        // x is not added twice; only y is new.
        assertEquals(Arrays.asList("/sdcard/DCIM/x.png", "/sdcard/DCIM/y.png"), AppState.tagList);

        issue.findViewById(R.id.glImages).findViewWithTag("tag_of_add_button").performClick();
        pick = shadowOf(issue).getNextStartedActivityForResult().intent;
        // The second result drops y and adds z, and camera_path carries a newly taken photo.
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("extra_selected_photo", new String[]{"/sdcard/DCIM/x.png", "/sdcard/DCIM/z.png"}).putExtra("camera_path", "/sdcard/DCIM/c.png"));
        // y stays, z is appended, and the camera photo comes last; the grid shows these four plus
        // the add button.
        assertEquals(Arrays.asList("/sdcard/DCIM/x.png", "/sdcard/DCIM/y.png", "/sdcard/DCIM/z.png", "/sdcard/DCIM/c.png"),
                AppState.tagList);
        assertEquals(5, ((GridLayout) issue.findViewById(R.id.glImages)).getChildCount());
    }

    @Test
    public void postWithEmojiAndPicturesIsUploadedPublishedAndHandedToTheFeed() throws Exception {
        // Creates an account on the test server and puts its id and token into the session.
        Accounts.Account me = login("13800070001");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Post");
        for (int i = 0; i < 3; i++) AppState.tagList.add(png(dir, "p" + i + ".png").getPath());
        IssueActivity issue = openEditor();
        GridLayout images = issue.findViewById(R.id.glImages);
        // Three pictures plus the add button.
        assertEquals(4, images.getChildCount());
        // ivDelete on the third picture removes it from the draft itself, not only from the grid.
        images.getChildAt(2).findViewById(R.id.ivDelete).performClick();
        assertEquals(2, AppState.tagList.size());
        // Tapping a picture opens a viewer with that picture's path in the photo_path extra.
        images.getChildAt(1).findViewById(R.id.ivSelectPhoto).performClick();
        assertEquals(AppState.tagList.get(1), shadowOf(issue).getNextStartedActivity().getStringExtra("photo_path"));

        TextView text = issue.findViewById(R.id.content_tv);
        text.setText("滑雪");
        ((android.widget.EditText) text).setSelection(2);
        ViewPager emoji = issue.findViewById(R.id.vpEmoji);
        // instantiateItem builds the first emoji page; clicking its first item inserts the emoji's
        // bracketed code as text, covered by one EmojiSpan.
        GridView page = (GridView) emoji.getAdapter().instantiateItem(emoji, 0);
        page.performItemClick(null, 0, 0);
        assertEquals("滑雪[爱你]", text.getText().toString());
        assertEquals(1, ((android.text.Spanned) text.getText()).getSpans(0, text.length(), EmojiSpan.class).length);

        Feed feed = new Feed();
        // Registered only around the publish and unregistered in finally, so a failed wait cannot
        // leave it on the default bus for later tests.
        EventBus.getDefault().register(feed);
        try {
            issue.findViewById(R.id.tvRight).performClick();
            idleUntil("the post", issue::isFinishing);
        } finally {
            EventBus.getDefault().unregister(feed);
        }
        Circle.Post post = lastPostOf(me);
        assertEquals("滑雪[爱你]", post.content);
        assertEquals(2, post.imageKeys.size());
        // Every image key stored with the post must name a file the upload server actually
        // received.
        for (String key : post.imageKeys) assertTrue(server.uploads.files.containsKey(key));
        // The event handed to the feed carries the server's post id, both images and the author's
        // nickname.
        assertEquals(String.valueOf(post.id), feed.posts.get(0).getData().getId());
        assertEquals(2, feed.posts.get(0).getData().getImageList().size());
        assertEquals(me.nickName, feed.posts.get(0).getData().getUser().getNickName());
        // A successful publish empties the draft's pictures.
        assertTrue(AppState.tagList.isEmpty());
    }

    @Test
    public void emptyLoggedOutAndTooFrequentPostsAreRefused() {
        // With no session, the empty-post check still runs first.
        SessionManager.getInstance().logout();
        IssueActivity issue = openEditor();
        View publish = issue.findViewById(R.id.tvRight);
        // Nothing to post: the toast asks for a picture or text, and the button is not disabled.
        publish.performClick();
        assertEquals("请添加图片或内容", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isEnabled());

        ((TextView) issue.findViewById(R.id.content_tv)).setText("没登录");
        // Text but no session: the refusal comes back asynchronously, so the test waits for the
        // button to re-enable and the spinner to close.
        publish.performClick();
        idleUntil("the refusal", () -> publish.isEnabled() && !LoadingHelper.isShowing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());

        Accounts.Account me = login("13800070002");
        // Four posts in quick succession: the first three finish their editors, and the fourth is
        // refused with the three-per-minute toast.
        for (int i = 0; i < 4; i++) {
            IssueActivity editor = openEditor();
            ((TextView) editor.findViewById(R.id.content_tv)).setText("第" + i + "帖");
            editor.findViewById(R.id.tvRight).performClick();
            idleUntil("the answer", () -> editor.isFinishing() || editor.findViewById(R.id.tvRight).isEnabled());
            assertEquals(i < 3, editor.isFinishing());
        }
        assertEquals("一分钟内最多发帖3次", ShadowToast.getTextOfLatestToast());
        // The refused post's text is kept as draft text, and the last stored post is the third.
        assertEquals("第3帖", AppState.userName);
        assertEquals("第2帖", lastPostOf(me).content);
    }

    @Test
    public void anUploadAnsweredWithoutAKeyClosesTheSpinnerAndARetrySendsNoStaleKeys() throws Exception {
        Accounts.Account me = login("13800070003");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Retry");
        for (int i = 0; i < 2; i++) AppState.tagList.add(png(dir, "r" + i + ".png").getPath());
        IssueActivity issue = openEditor();
        ((TextView) issue.findViewById(R.id.content_tv)).setText("重试");
        // Port 0 takes a free port; every path answers with oper_code 0 and no key.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] reply = "{\"oper_code\":\"0\",\"message\":\"上传失败\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        // Files stored before publishing, so the wait below notices the first new upload.
        int stored = uploadCount();
        View publish = issue.findViewById(R.id.tvRight);
        publish.performClick();
        // the first picture reaches the upload server; the second meets one that answers no key
        for (long end = System.currentTimeMillis() + 10000; uploadCount() == stored; Thread.sleep(10)) {
            assertTrue("first upload", System.currentTimeMillis() < end);
        }
        // Later requests go to the refusing server; the finally block points zgbx.backend back at
        // the test server and stops the refusing one.
        System.setProperty("zgbx.backend", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            idleUntil("the keyless answer", publish::isEnabled);
        } finally {
            System.setProperty("zgbx.backend", server.baseUrl());
            refusing.stop(0);
        }
        // The keyless answer closes the spinner and leaves the editor open with the button
        // enabled.
        assertFalse(LoadingHelper.isShowing());
        assertFalse(issue.isFinishing());

        publish.performClick();
        idleUntil("the post", issue::isFinishing);
        // Two keys, not three: the key from the first attempt is not sent again alongside the
        // retry's.
        assertEquals(2, lastPostOf(me).imageKeys.size());
    }

    @Test
    public void aPictureThatCannotBeReadStopsThePublishAndFreesTheButton() throws Exception {
        login("13800070004");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a missing file decodes to null
        // This file is never written, so decoding it fails.
        File gone = new File(Environment.getExternalStorageDirectory(), "DCIM/Gone/g.png");
        AppState.tagList.add(gone.getPath());
        IssueActivity issue = openEditor();
        View publish = issue.findViewById(R.id.tvRight);
        // The failure is reported synchronously: the toast shows, the button stays enabled and no
        // spinner stays up.
        publish.performClick();
        assertEquals("图片读取失败，请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isEnabled());
        assertFalse(LoadingHelper.isShowing());
        assertFalse(issue.isFinishing());
    }

    @Test
    public void picturesShowFullScreenSwipeAndTheDraftsCanBeDeleted() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // Three pictures, parsed the way a feed entry's image list would be.
        List<ImageListBean> pictures = new Gson().fromJson("[{\"fileUrl\":\"a.jpg\"},{\"fileUrl\":\"b.jpg\"},{\"fileUrl\":\"c.jpg\"}]",
                new TypeToken<List<ImageListBean>>() {}.getType());
        MorePicAdapter grid = new MorePicAdapter(feed, R.layout.item_circle_more_pic, pictures, 100, 100);
        RecyclerView.ViewHolder cell = grid.createViewHolder(new FrameLayout(feed), R.layout.item_circle_more_pic);
        // Binding position 1 and tapping it opens the full-screen viewer on the second picture.
        grid.bindViewHolder(cell, 1);
        cell.itemView.findViewById(R.id.circle_content_more_pic).performClick();
        CirclePictureDetailsActivity viewer = Robolectric.buildActivity(CirclePictureDetailsActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.picture_banner);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // After paging to index 2, the third dot shows the current-page drawable.
        ImageView dot = (ImageView) ((android.view.ViewGroup) viewer.findViewById(R.id.llDot)).getChildAt(2);
        assertEquals(R.drawable.dot_current_ic, shadowOf(dot.getDrawable()).getCreatedFromResId());
        viewer.findViewById(R.id.back_iv).performClick();
        assertTrue(viewer.isFinishing());

        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Draft");
        for (int i = 0; i < 2; i++) AppState.tagList.add(png(dir, "d" + i + ".png").getPath());
        IssueActivity issue = openEditor();
        ((GridLayout) issue.findViewById(R.id.glImages)).getChildAt(1).findViewById(R.id.ivSelectPhoto).performClick();
        PictureDetailsActivity details = Robolectric.buildActivity(PictureDetailsActivity.class,
                shadowOf(issue).getNextStartedActivity()).setup().get();
        TextView title = details.findViewById(R.id.tvTitle);
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) details.findViewById(R.id.picture_details_vp)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        // With two pictures, ivRight deletes the one on screen at once, leaving 1/1 and one draft
        // path.
        details.findViewById(R.id.ivRight).performClick();
        assertEquals("1/1", title.getText().toString());
        assertEquals(1, AppState.tagList.size());
        // Deleting the last picture asks for confirmation in a popup; confirming empties the draft
        // and closes the viewer.
        details.findViewById(R.id.ivRight).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_delete_confirm).performClick();
        assertTrue(AppState.tagList.isEmpty());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPhotoTakenFromThePickerOpensANewEditorHoldingItOnce() throws Exception {
        // The provider instance is kept so its scanned path can be read after the camera asks for
        // an output Uri.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        IssueActivity issue = openEditor();
        ((TextView) issue.findViewById(R.id.content_tv)).setText("配照片");
        issue.findViewById(R.id.glImages).findViewWithTag("tag_of_add_button").performClick();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
                shadowOf(issue).getNextStartedActivityForResult().intent).setup().get();
        // The camera button starts CameraActivity.
        select.findViewById(R.id.id_camera).performClick();
        // A resolvable ACTION_IMAGE_CAPTURE handler is registered before CameraActivity is
        // created, so it finds a camera app to launch.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The capture intent carries an output Uri for the camera app to write to.
        assertTrue(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The photo is written at the path the media scanner call received, where a camera app
        // would have saved it.
        File photo = png(new File(media.scanned).getParentFile(), new File(media.scanned).getName());
        // A camera answers RESULT_OK with no data when it wrote to EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // Using the photo closes both the old editor and the picker and starts a new editor.
        camera.findViewById(R.id.camera_use_btn).performClick();
        assertTrue(issue.isFinishing());
        assertTrue(select.isFinishing());
        IssueActivity withPhoto = Robolectric.buildActivity(IssueActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // The new editor holds the photo once, shows it plus the add button, and keeps the draft
        // text.
        assertEquals(1, AppState.tagList.size());
        assertEquals(photo.getPath(), AppState.tagList.get(0));
        assertEquals(2, ((GridLayout) withPhoto.findViewById(R.id.glImages)).getChildCount());
        assertEquals("配照片", ((TextView) withPhoto.findViewById(R.id.content_tv)).getText().toString());
    }

    /**
     * Drops the controller; tests that must pause or resume the editor use editor() instead.
     */
    private IssueActivity openEditor() {
        return editor().get();
    }

    /**
     * Starts the editor through IssueActivity.start from a plain Activity, so the test uses the
     * intent the app itself builds; setup() runs create, start and resume.
     */
    private ActivityController<IssueActivity> editor() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        IssueActivity.start(feed);
        return Robolectric.buildActivity(IssueActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
    }

    /**
     * Logs in without a login request: the account is created directly on the server with password
     * "pw", and the session gets its id and token.
     */
    private Accounts.Account login(String phone) {
        Accounts.Account account = server.accounts.create(phone, "pw");
        LoginUser user = new LoginUser();
        user.unionuserid = account.id;
        user.token = account.token;
        SessionManager.getInstance().login(user);
        return account;
    }

    /**
     * Server threads append posts, so the list is read under its lock; returns the account's last
     * post in list order, or null if it has none.
     */
    private Circle.Post lastPostOf(Accounts.Account account) {
        synchronized (server.circle) {
            Circle.Post last = null;
            for (Circle.Post post : server.circle.posts) if (post.userId.equals(account.id)) last = post;
            return last;
        }
    }

    /**
     * Read under the map's lock because uploads arrive on server threads.
     */
    private int uploadCount() {
        synchronized (server.uploads.files) {
            return server.uploads.files.size();
        }
    }

    /**
     * Inserting through the ContentResolver reaches whichever provider is registered under
     * MediaStore.AUTHORITY, here Media.
     */
    private static void addToMediaStore(File image) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, image.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Writes an 8×8 red PNG, creating the folders first and overwriting any existing file of that
     * name.
     */
    private static File png(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
