/*
 * Parcelable creator that rebuilds ShortcutDock.SavedState objects from a parcel and allocates
 * SavedState arrays of the requested size.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator
 *
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ShortcutDock.SavedState(source, (byte) 0);
    }

    @Override
    public Object[] newArray(int size) {
        return new ShortcutDock.SavedState[size];
    }
}
