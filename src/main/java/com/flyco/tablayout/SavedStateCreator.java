/*
 * Parcelable creator that rebuilds HorizontalScrollView.SavedState from a parcel and allocates
 * typed arrays of it while the platform unmarshals.
 */
package com.flyco.tablayout;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        return new HorizontalScrollView.SavedState(source);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's elements start as null for the platform to fill.
        return new HorizontalScrollView.SavedState[size];
    }
}
