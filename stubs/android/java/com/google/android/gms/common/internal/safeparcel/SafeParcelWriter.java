package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' safe-parcel writer (Play services are not served), written from its
 * caller common.ConnectionResultCreator. An object is a header (field id 0x4F45 and its size) followed by fields; each
 * field is a header int, the field id in the low 16 bits and the size in the high 16 bits, or
 * 0xFFFF there and the size in the next int, followed by the value.
 */
public class SafeParcelWriter {
    static final int OBJECT_ID = 0x4F45;

    /** Starts an object; answers where its fields begin, for {@link #finishObjectHeader(Parcel, int)}. */
    public static int beginObjectHeader(Parcel parcel) {
        return begin(parcel, OBJECT_ID);
    }

    /** Ends the object or field that began at start by writing its size before it. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /** A header whose size follows in its own int, written when the field ends. */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
