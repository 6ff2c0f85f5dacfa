/*
 * Parcelable creator for Workspace.SavedState: it rebuilds a state from a parcel through a
 * constructor that also takes a byte argument, and it allocates arrays of the requested size.
 */
package com.oppo.ubeauty.basic.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator<Workspace.SavedState>
{
    @Override
    public final Workspace.SavedState createFromParcel(Parcel in)
    {
        return new Workspace.SavedState(in, (byte)0);
    }

    @Override
    public final Workspace.SavedState[] newArray(int size)
    {
        return new Workspace.SavedState[size];
    }
}
