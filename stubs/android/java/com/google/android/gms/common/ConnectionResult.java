package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' ConnectionResult (Play services are not served), written from its
 * callers GoogleApiAvailability and ConnectionResultCreator: the outcome of a connection to Play services (a status code, the intent
 * that may resolve it, a message), kept in a parcel in the form ConnectionResultCreator writes and reads.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    /** The version of the parcel form. */
    final int versionCode;
    private final int statusCode;
    private final PendingIntent resolution;
    private final String message;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ConnectionResultCreator.writeToParcel(this, dest, flags);
    }
}
