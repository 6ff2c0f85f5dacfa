/*
 * Parcelable creator for FragmentTabHoster.SavedState: createFromParcel builds a state from the
 * parcel through a constructor that is also given byte 0, and newArray allocates an array of the
 * given size.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Parcel;
import android.os.Parcelable;

final class TabHosterSavedStateCreator implements Parcelable.Creator<FragmentTabHoster.SavedState>
{
    @Override
    public final FragmentTabHoster.SavedState createFromParcel(Parcel in)
    {
        return new FragmentTabHoster.SavedState(in, (byte)0);
    }
    
    @Override
    public final FragmentTabHoster.SavedState[] newArray(int size) {
        return new FragmentTabHoster.SavedState[size];
    }
}
