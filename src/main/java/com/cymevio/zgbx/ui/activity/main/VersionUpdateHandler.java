/*
 * Receives the server's reply to the version check started by MainActivity. Unless the reply says
 * the app is current, it shows an update dialog whose confirm action opens
 * NotificationUpdateActivity with the download path and the force-update flag. Failures are only
 * logged. The flags arrive as strings and go through Boolean.parseBoolean, so only "true", in any
 * letter case, counts as set, and null or any other text counts as false.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cymevio.zgbx.rest.entity.app.VersionEntity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VersionUpdateHandler implements Callback<VersionEntity> {
    final Activity activity;

    VersionUpdateHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void success(VersionEntity versionEntity, Response response) {

        showUpdateDialog(versionEntity, response);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d("error==", "" + error);

    }

    final void showUpdateActivity(VersionEntity versionEntity) {
        Intent intent = new Intent(activity, NotificationUpdateActivity.class);
        intent.putExtra("apkpath", versionEntity.tag.url);
        intent.putExtra("isTooOld", Boolean.parseBoolean(versionEntity.tag.isTooOld));
        // The static flag is set just before the update screen starts.
        MainActivity.updateDialogShown = true;
        activity.startActivity(intent);
    }

    /**
     * When isTooOld is set, the dialog shows forceUpdateTip and is marked as forced; otherwise it
     * shows latestVersionInfo. A reply or tag that EmptyUtils treats as empty shows nothing.
     */
    public void showUpdateDialog(final VersionEntity versionEntity, Response response) {
        if (!EmptyUtils.isEmpty(versionEntity) && !EmptyUtils.isEmpty(versionEntity.tag)) {
            if (Boolean.parseBoolean(versionEntity.tag.isLatest)) {
                return;
            }
            String content = Boolean.parseBoolean(versionEntity.tag.isTooOld) ?
                    versionEntity.tag.forceUpdateTip : versionEntity.tag.latestVersionInfo;
            DialogManager.getInstance()
                    .showUpdateDialog(
                            activity,
                            versionEntity.tag.version,
                            content,
                            Boolean.parseBoolean(versionEntity.tag.isTooOld),
                            versionEntity.tag.size,
                            () -> showUpdateActivity(versionEntity));
        }
    }
}
