/*
 * Shows download progress for an update package by starting and binding DownloadService, with the
 * apk path taken from the launching intent. Once connected, the binder gets a progress listener
 * and starts the download. The listener moves the progress bar, posts the percent to a handler
 * that sets the text, and closes the screen on "finish" or "-1". Binding happens on resume or on a
 * new intent, but only before the first stop and while MainActivity.updateDialogShown is set. On
 * destroy it unbinds, and stops the service if the binder reports the download finished.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.service.ContextHolder;
import com.cymevio.zgbx.rest.service.DownloadService;

public class NotificationUpdateActivity extends Activity {

    /**
     * Receives download updates from the service; the listener below treats a value as either an
     * Integer percent or one of the strings "finish" and "-1".
     */
    public interface ProgressListener {
        public void onProgress(Object progress);
    }

    private TextView progressText;
    private ProgressBar progressBar;
    private String apkPath;
    private ContextHolder contextHolder;
    /**
     * Cleared in onStop and set nowhere else, so after the first stop, onResume and onNewIntent no
     * longer start or bind the service.
     */
    private boolean visible = true;
    private DownloadService.DownloadBinder serviceBinder;
    /**
     * Set by a successful bindService call and by onServiceConnected; onDestroy reads it to decide
     * whether to unbind.
     */
    private boolean bound;

    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (DownloadService.DownloadBinder) service;
            bound = true;
            serviceBinder.setProgressListener(progressListener);
            serviceBinder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself stays until unbindService, and reconnects when the service runs
            // again.
        }
    };

    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(Object progress) {
            if ("finish".equals(progress)) {
                finish();
            } else if ("-1".equals(progress)) {
                finish();
            } else {
                // Any value other than the two signal strings must be an Integer percent, or this
                // cast throws ClassCastException.
                int p = (Integer) progress;
                progressBar.setProgress(p);
                // The percent travels as the message's what field, so the handler formats it into
                // the text, for example 42 shows as 42%.
                progressHandler.sendEmptyMessage(p);
            }
        }
    };

    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressText.setText("正在下载 " + msg.what + "%");
        };
    };


    @Override
    public void onBackPressed() {
        // When the launching intent marks the installed version as too old, Back is ignored so the
        // user cannot leave the download screen.
        boolean isTooOld = getIntent().getBooleanExtra("isTooOld", false);
        if (!isTooOld) {
            super.onBackPressed();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        apkPath = getIntent().getStringExtra("apkpath");
        progressText = (TextView) findViewById(R.id.currentPos);
        progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        contextHolder = new ContextHolder(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bound is set once a bind is requested, so this unbinds even when the connection never
        // completed or was lost.
        if (bound) {
            unbindService(connection);
        }
        if (serviceBinder != null) {
            if (serviceBinder.isFinished()) {
                // stop downloading service.
                Intent service = new Intent(this, DownloadService.class);
                stopService(service);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (visible) {
            if (MainActivity.updateDialogShown) {
                Intent service = new Intent(this, DownloadService.class);
                service.putExtra("apkpath", apkPath);
                startService(service);
                // OR-ing with the previous value keeps bound true when an earlier bind succeeded
                // and this call returns false.
                bound = bindService(service, connection, BIND_AUTO_CREATE) || bound;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visible) {
            if (MainActivity.updateDialogShown) {
                Intent service = new Intent(this, DownloadService.class);
                service.putExtra("apkpath", apkPath);
                startService(service);
                bound = bindService(service, connection, BIND_AUTO_CREATE) || bound;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

}
