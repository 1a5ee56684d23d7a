package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' safe-parcel reader (Play services are not served), written from its
 * caller common.c_2: reads the form {@link b_2} writes, and skips fields it doesn't know.
 */
public class a_2 {

    public static class a_3 extends RuntimeException {
        public a_3(String message, Parcel parcel) {
            super(message + " (read " + parcel.dataPosition() + " of the parcel's " + parcel.dataSize() + " bytes)");
        }
    }

    /** A field's header. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** The size of a field's value, read after its header. */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads an object's header; answers where the object ends. */
    public static int b(Parcel parcel) {
        int header = a(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (a(header) != b_2.OBJECT_ID) {
            throw new a_3("no object begins here: the field read has id " + a(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new a_3("the object's size, " + size + " bytes from byte " + start + ", does not fit in the parcel", parcel);
        }
        return end;
    }

    /** Skips a field this reader doesn't know. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(parcel, header));
    }

    public static int c(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new a_3("an int field must take 4 bytes, this one takes " + size, parcel);
        }
        return parcel.readInt();
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String d(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }
}
