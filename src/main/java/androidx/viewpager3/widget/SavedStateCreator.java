/*
 * Parcelable creator that rebuilds ViewPager3.SavedState from a parcel and allocates arrays of it.
 */
package androidx.viewpager3.widget;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Below API 24 the one-argument constructor is used and no class loader is passed; from 24
        // on, the given loader, or null here, is passed.
        if (Build.VERSION.SDK_INT < 24) {
            return new ViewPager3.SavedState(parcel);
        }
        return new ViewPager3.SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager3.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (Build.VERSION.SDK_INT < 24) {
            return new ViewPager3.SavedState(parcel);
        }
        return new ViewPager3.SavedState(parcel, classLoader);
    }
}
