package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable.Creator {

    public c_2() {
    }

    static void a(ConnectionResult result, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 1, result.b);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 2, result.b());
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 3, result.c(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 4, result.d(), false);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, start);
    }

    public ConnectionResult a(Parcel parcel) {
        PendingIntent intent = null;
        int firstValue = 0;
        int secondValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        String text = null;

        while(parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch(com.google.android.gms.common.internal.safeparcel.a_2.a(header)) {
            case 1:
                firstValue = com.google.android.gms.common.internal.safeparcel.a_2.c(parcel, header);
                break;
            case 2:
                secondValue = com.google.android.gms.common.internal.safeparcel.a_2.c(parcel, header);
                break;
            case 3:
                intent = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, header, PendingIntent.CREATOR);
                break;
            case 4:
                text = com.google.android.gms.common.internal.safeparcel.a_2.d(parcel, header);
                break;
            default:
                com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
            }
        }

        if(parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3("Overread allowed size end=" + end, parcel);
        } else {
            return new ConnectionResult(firstValue, secondValue, intent, text);
        }
    }

    public ConnectionResult[] a(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
