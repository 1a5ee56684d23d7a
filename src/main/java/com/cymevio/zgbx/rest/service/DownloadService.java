/*
 * A bound service shares one DownloadBinder with every client. A client gives the address in the
 * intent, sets a listener, then calls startDownload, which runs the transfer on a new thread while
 * the downloading flag refuses a second start. The worker streams the body into a fixed file in
 * app storage. Every progress report and the installer launch are queued on one main-looper
 * Handler, so listener code may touch views.
 */
package com.cymevio.zgbx.rest.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.cymevio.zgbx.ui.activity.main.NotificationUpdateActivity;
import com.cymevio.zgbx.utils.StorageUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK named by the "apkpath" extra, reports the progress to the update screen
 * on the main thread (Integer percent, then "finish" or "-1"), then asks the system to install it.
 */
public class DownloadService extends Service {
    /**
     * A fixed name, so each download overwrites the file left by the previous one.
     */
    private static final String APK_NAME = "iceWorlds.apk";

    /**
     * One instance for the service's life, so all bound clients share the same flags and listener.
     */
    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held. Reports already queued reach whichever listener is set when they
     * run, and are dropped while it is null.
     */
    private NotificationUpdateActivity.ProgressListener progressListener;
    /**
     * Set only when an intent carries "apkpath", so a later intent without the extra keeps the
     * previous address.
     */
    private String apkPath;
    /**
     * Set before the thread starts and cleared in download's finally block; while true,
     * startDownload returns at once.
     */
    private boolean downloading;
    /**
     * Becomes true when a run ends by success or by IOException, so it marks an ended run, not a
     * successful one.
     */
    private boolean finished;

    public class DownloadBinder extends Binder {

        public void setProgressListener(NotificationUpdateActivity.ProgressListener listener) {
            progressListener = listener;
        }

        public void startDownload() {
            if (downloading) {
                return;
            }
            downloading = true;
            finished = false;
            // Network I/O cannot run on the main thread on Android, so the transfer gets its own
            // thread.
            new Thread(DownloadService.this::download).start();
        }

        public boolean isFinished() {
            return finished;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("apkpath") != null) {
            apkPath = intent.getStringExtra("apkpath");
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent.getStringExtra("apkpath") != null) {
            apkPath = intent.getStringExtra("apkpath");
        }
        return binder;
    }

    private void download() {
        // The storage path and file name are joined by plain string concatenation, with no
        // separator added.
        File apk = new File(StorageUtils.getStoragePath(this) + APK_NAME);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkPath).openConnection();
            connection.setConnectTimeout(5000);
            // HttpURLConnection returns -1 when the length is unknown; the percent code below
            // handles that case.
            int total = connection.getContentLength();
            // try-with-resources closes both streams before install is posted, so the installer
            // sees a complete file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 250,000 of 1,000,000 bytes gives 25. Only changes are reported, so
                    // at most 101 reports are posted; with an unknown length every chunk gives 0
                    // and only one report goes out.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        report(percent);
                    }
                }
            }
            finished = true;
            // Both posts go to the same Handler in order, so the installer is started before the
            // listener hears "finish".
            mainHandler.post(() -> install(apk));
            report("finish");
        } catch (IOException e) {
            Logger.e(e, "apk download failed");
            finished = true;
            report("-1");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Cleared in every outcome, so a later startDownload can retry.
            downloading = false;
        }
    }

    /**
     * Takes an Integer percent or a status string. The listener is read on the main thread when
     * the post runs, not when it is queued.
     */
    private void report(Object progress) {
        mainHandler.post(() -> {
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // The package installer takes a content URI from API 24 on, a file URI before.
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, "com.cymevio.zgbx.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A service is not an activity context, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
