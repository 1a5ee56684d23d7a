/*
 * Writes a ConnectionResult to a Parcel in SafeParcel form and reads it back. Each field is
 * written under a numeric id (1 to 4) inside an object header, and the header records where the
 * object ends. The reader loops over field headers up to that end and assigns each field by its
 * id, so the order of fields does not matter, and unknown ids are skipped. A field that is never
 * seen keeps its default: 0 for the two ints, null for the others. createFromParcel and newArray
 * pass the untyped Parcelable.Creator calls on to the typed methods.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ConnectionResultCreator implements Parcelable.Creator {

    public ConnectionResultCreator() {
    }

    /**
     * The field ids used here must match the case labels in readConnectionResult, or a value would
     * be read into the wrong field or skipped.
     */
    static void writeToParcel(ConnectionResult result, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, result.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, result.getErrorCode());
        SafeParcelWriter.writeParcelable(parcel, 3, result.getResolution(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, result.getErrorMessage(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public ConnectionResult readConnectionResult(Parcel parcel) {
        PendingIntent resolution = null;
        int versionCode = 0;
        int errorCode = 0;
        // Returns the parcel position where this object's data ends; the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
            case 1:
                versionCode = SafeParcelReader.readInt(parcel, header);
                break;
            case 2:
                errorCode = SafeParcelReader.readInt(parcel, header);
                break;
            case 3:
                resolution = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                break;
            case 4:
                message = SafeParcelReader.createString(parcel, header);
                break;
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Having read past the recorded end means a field's size did not match its header, so the
        // read is rejected instead of returning partial data.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new ConnectionResult(versionCode, errorCode, resolution, message);
        }
    }

    public ConnectionResult[] newConnectionResultArray(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readConnectionResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newConnectionResultArray(size);
    }
}
