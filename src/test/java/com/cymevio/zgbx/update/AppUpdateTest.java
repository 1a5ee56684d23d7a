/*
 * Tests the in-app update flow. MainActivity checks its version with the test server on launch; a
 * newer latest version offers an update dialog, and an oldest version above the app's makes the
 * dialog mandatory. Confirming starts NotificationUpdateActivity, which binds DownloadService,
 * downloads the APK and asks to install it through the FileProvider. After each test the server's
 * versions return to 1.0.0, which shows no dialog.
 */
package com.cymevio.zgbx.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.service.DownloadService;
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.ui.activity.main.NotificationUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTestSupport {

    /** FileProvider keeps its roots in a static cache, while Robolectric gives each test new folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static sCache is cleared by reflection because roots cached in an earlier
        // test would point at that test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Set by start() and destroyed after each test.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMainAndForgetTheNewVersion() {
        server.update.latestVersion = "1.0.0";
        server.update.oldestVersion = "1.0.0";
        main.destroy();
    }

    /** Opens the main screen, which checks its version with the server. */
    private MainActivity start(String latest, String oldest) {
        server.update.latestVersion = latest;
        server.update.oldestVersion = oldest;
        // Counts version checks before launching, so the wait below sees only the check made by
        // this launch.
        int checks = server.calls("POST /users/validateversion");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("version check", () -> server.calls("POST /users/validateversion") > checks);
        return main.get();
    }

    private PopupWindow dialog() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the update dialog: the download screen is asked for. */
    private Intent confirm(Activity activity) {
        dialog().getContentView().findViewById(R.id.tvUpdateConfirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationUpdateActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the download screen, with the service it binds. */
    private NotificationUpdateActivity download(Intent intent) {
        // Robolectric does not create a bound service by itself. The service is built by hand with
        // the same apkpath extra, and its binder is registered for the download screen's
        // bindService.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("apkpath", intent.getStringExtra("apkpath"));
        DownloadService downloads = Robolectric.buildService(DownloadService.class, service).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(service));
        return Robolectric.buildActivity(NotificationUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void newerVersionOffersTheUpdateDownloadsItAndAsksToInstall() throws Exception {
        Activity activity = start("1.2.0", "1.0.0");
        idleUntil("update dialog", () -> dialog() != null);
        View view = dialog().getContentView();
        assertEquals("v1.2.0", ((TextView) view.findViewById(R.id.tvApkVersion)).getText().toString());
        assertEquals("版本大小:0.20M", ((TextView) view.findViewById(R.id.tvApkSize)).getText().toString());
        assertEquals(server.update.latestVersionInfo, ((TextView) view.findViewById(R.id.tvUpdateContent)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivUpdateCancel).getVisibility());

        // Confirming returns the download screen's intent; the download runs until the screen
        // finishes itself.
        NotificationUpdateActivity download = download(confirm(activity));
        idleUntil("download", download::isFinishing);
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressbar1)).getProgress());
        assertEquals("正在下载 100%", ((TextView) download.findViewById(R.id.currentPos)).getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cymevio.zgbx.fileprovider", install.getData().getAuthority());
        String path = install.getData().getPath();
        // The content Uri's path begins with the provider's root name; cutting at the second slash
        // keeps the rest, so "/root/Download/a.apk" becomes "/Download/a.apk", resolved under
        // external storage and compared byte for byte with the server's APK.
        assertArrayEquals(server.update.apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                path.substring(path.indexOf('/', 1))).toPath()));
    }

    @Test
    public void tooOldAppCannotDismissTheUpdate() {
        Activity activity = start("1.2.0", "1.1.0");
        idleUntil("update dialog", () -> dialog() != null);
        View view = dialog().getContentView();
        // With the app below the oldest allowed version, the cancel button is hidden and the text
        // says an update is required.
        assertEquals(View.GONE, view.findViewById(R.id.ivUpdateCancel).getVisibility());
        assertEquals("当前版本过旧，请更新到 v1.2.0 后使用", ((TextView) view.findViewById(R.id.tvUpdateContent)).getText().toString());
        // Only created: the test checks that the back key does not finish a mandatory download
        // screen.
        NotificationUpdateActivity download = Robolectric.buildActivity(NotificationUpdateActivity.class, confirm(activity)).create().get();
        download.onBackPressed();
        assertFalse(download.isFinishing());
    }

    @Test
    public void upToDateAppShowsNothing() {
        start("1.0.0", "1.0.0");
        // Waits a full second of real time so that a late answer would still have had its chance
        // to show a dialog.
        long end = System.currentTimeMillis() + 1000;
        idleUntil("the answer's turn", () -> System.currentTimeMillis() > end);
        assertNull(dialog());
    }
}
