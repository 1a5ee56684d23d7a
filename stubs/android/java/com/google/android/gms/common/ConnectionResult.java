package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' ConnectionResult (Play services are not served), written from its
 * callers a_2 and c_2: the outcome of a connection to Play services (a status code, the intent
 * that may resolve it, a message), kept in a parcel in the form c_2 writes and reads.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new c_2();

    /** The version of the parcel form. */
    final int b;
    private final int statusCode;
    private final PendingIntent resolution;
    private final String message;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.b = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public int b() {
        return statusCode;
    }

    public PendingIntent c() {
        return resolution;
    }

    public String d() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        c_2.a(this, dest, flags);
    }
}
