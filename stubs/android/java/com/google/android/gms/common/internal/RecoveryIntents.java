package com.google.android.gms.common.internal;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Stand-in for Play services' intent helper (Play services are not served), written from its
 * caller common.GoogleApiAvailability: the intents that let the user mend Play services.
 */
public class RecoveryIntents {

    /** The app store page of the package; the tag tells the store where the user came from. */
    public static Intent playStorePage(String packageName, String tag) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(tag)) {
            uri.appendQueryParameter("pcampaignid", tag);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    /** The system settings page of the package, where a disabled app is enabled again. */
    public static Intent appSettings(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    /** Asks the watch companion app to update the watch's system. */
    public static Intent wearUpdate() {
        Intent intent = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
        intent.setPackage("com.google.android.wearable.app");
        return intent;
    }
}
