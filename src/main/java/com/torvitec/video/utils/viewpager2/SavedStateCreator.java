/*
 * Parcelable creator that rebuilds ViewPagerBottomSheetBehavior.SavedState from a parcel, handing
 * the given class loader through, or null when the one-argument overload is used.
 */
package com.torvitec.video.utils.viewpager2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ViewPagerBottomSheetBehavior.SavedState> {

    @Override
    public final ViewPagerBottomSheetBehavior.SavedState createFromParcel(final Parcel source, final ClassLoader loader) {
        return new ViewPagerBottomSheetBehavior.SavedState(source, loader);
    }

    @Override
    public final ViewPagerBottomSheetBehavior.SavedState[] newArray(final int size) {
        return new ViewPagerBottomSheetBehavior.SavedState[size];
    }

    @Override
    public final ViewPagerBottomSheetBehavior.SavedState createFromParcel(final Parcel in) {
        return new ViewPagerBottomSheetBehavior.SavedState(in, null);
    }

}
