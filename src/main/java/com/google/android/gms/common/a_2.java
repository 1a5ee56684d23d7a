package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.android.gms.R;
import com.google.android.gms.common.internal.d_2;

public class a_2 {
   public static final int a = b_2.a;
   private static final a_2 b = new a_2();

   a_2() {
   }

   public static a_2 a() {
      return b;
   }

   private String b(Context context, String tag) {
      StringBuilder builder = new StringBuilder();
      builder.append("gcore_");
      builder.append(a);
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

   public int a(Context context) {
      int status = b_2.a(context);
      return b_2.a(context, status)?18:status;
   }

   public Dialog a(Activity activity, DialogInterface.OnCancelListener listener) {
      ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
      bar.setIndeterminate(true);
      bar.setVisibility(0);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setView(bar);
      String appName = b_2.b(activity);
      builder.setMessage(activity.getResources().getString(R.string.common_google_play_services_updating_text, appName));
      builder.setTitle(R.string.common_google_play_services_updating_title);
      builder.setPositiveButton("", null);
      AlertDialog dialog = builder.create();
      b_2.a(activity, listener, "GooglePlayServicesUpdatingDialog", dialog);
      return dialog;
   }

   public Intent a(Context context, int errorCode, String tag) {
      Intent intent;
      switch(errorCode) {
      case 1:
      case 2:
         intent = d_2.a("com.google.android.gms", this.b(context, tag));
         return intent;
      case 3:
         intent = d_2.a("com.google.android.gms");
         return intent;
      case 42:
         intent = d_2.a();
         break;
      default:
         intent = null;
      }

      return intent;
   }

   public final boolean a(int errorCode) {
      return b_2.a(errorCode);
   }

   public boolean a(Context context, String packageName) {
      return b_2.a(context, packageName);
   }
}
