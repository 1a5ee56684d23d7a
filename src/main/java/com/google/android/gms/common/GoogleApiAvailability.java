/*
 * Gives access to Google Play services checks through one shared instance. The availability check
 * changes the status to 18 when Play services may be in the middle of an update.
 * showUpdatingDialog shows an indeterminate progress dialog for that state.
 * getErrorResolutionIntent maps an error code to a recovery intent; for two of the codes it adds a
 * campaign id that buildCampaignId puts together from the library version, a tag and the calling
 * app's package and version code.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.R;
import com.google.android.gms.common.internal.RecoveryIntents;

public class GoogleApiAvailability {
   public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
   private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

   GoogleApiAvailability() {
   }

   public static GoogleApiAvailability getInstance() {
      return INSTANCE;
   }

   /**
    * Joins four dash-separated parts, and any part may be empty. For example, tag "abc", package
    * "com.x" and version code 7 give "gcore_<V>-abc-com.x-7". A null context with an empty tag
    * gives "gcore_<V>---".
    */
   private String buildCampaignId(Context context, String tag) {
      StringBuilder builder = new StringBuilder();
      builder.append("gcore_");
      builder.append(GOOGLE_PLAY_SERVICES_VERSION_CODE);
      builder.append("-");
      if(!TextUtils.isEmpty(tag)) {
         builder.append(tag);
      }

      builder.append("-");
      if(context != null) {
         builder.append(context.getPackageName());
      }

      builder.append("-");
      if(context != null) {
         try {
            builder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
         } catch (PackageManager.NameNotFoundException e) {
            // the version code is left out when the package cannot be found
         }
      }

      return builder.toString();
   }

   public int isGooglePlayServicesAvailable(Context context) {
      int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
      // Returns the status unchanged unless Play services may be updating; in that case the caller
      // sees 18.
      return GooglePlayServicesUtil.isPlayServicesPossiblyUpdating(context, status)?18:status;
   }

   public Dialog showUpdatingDialog(Activity activity, DialogInterface.OnCancelListener listener) {
      ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
      bar.setIndeterminate(true);
      bar.setVisibility(View.VISIBLE);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setView(bar);
      String appName = GooglePlayServicesUtil.getAppName(activity);
      builder.setMessage(activity.getResources().getString(R.string.common_google_play_services_updating_text, appName));
      builder.setTitle(R.string.common_google_play_services_updating_title);
      builder.setPositiveButton("", null);
      AlertDialog dialog = builder.create();
      // The dialog is shown under this fixed tag through GooglePlayServicesUtil; the dialog itself
      // is still returned to the caller.
      GooglePlayServicesUtil.showDialog(activity, listener, "GooglePlayServicesUpdatingDialog", dialog);
      return dialog;
   }

   public Intent getErrorResolutionIntent(Context context, int errorCode, String tag) {
      Intent intent;
      // Codes 1 and 2 open the Play Store page with a campaign id, 3 opens the app settings, 42
      // gives the wear update intent, and any other code yields null.
      switch(errorCode) {
      case 1:
      case 2:
         intent = RecoveryIntents.playStorePage("com.google.android.gms", this.buildCampaignId(context, tag));
         return intent;
      case 3:
         intent = RecoveryIntents.appSettings("com.google.android.gms");
         return intent;
      case 42:
         intent = RecoveryIntents.wearUpdate();
         break;
      default:
         intent = null;
      }

      return intent;
   }

   public final boolean isUserResolvableError(int errorCode) {
      return GooglePlayServicesUtil.isUserRecoverableError(errorCode);
   }

   public boolean isUninstalledAppPossiblyUpdating(Context context, String packageName) {
      return GooglePlayServicesUtil.isUninstalledAppPossiblyUpdating(context, packageName);
   }
}
