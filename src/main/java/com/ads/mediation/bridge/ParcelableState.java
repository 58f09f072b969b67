/*
 * Carries a slot's index, ad unit id, enabled flag and order across an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (int, string, byte,
 * int), or the reader will misread every later field.
 */
package com.ads.mediation.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableState implements Parcelable {
    public int slotIndex;
    public String adUnit;
    public boolean enabled;
    public int order;

    public static final Parcelable.Creator<ParcelableState> CREATOR = new Parcelable.Creator<ParcelableState>() {

        @Override
        public ParcelableState createFromParcel(Parcel parcel) {
            return new ParcelableState(parcel);
        }

        @Override
        public ParcelableState[] newArray(int size) {
            return new ParcelableState[size];
        }
    };

    public ParcelableState() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(slotIndex);
        out.writeString(adUnit);
        // The boolean is written as a byte because it is read back with readByte.
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeInt(order);
    }

    public ParcelableState(Parcel in) {
        slotIndex = in.readInt();
        adUnit = in.readString();
        // Any nonzero byte reads back as true.
        enabled = in.readByte()==0?false:true;
        order = in.readInt();
    }

}
