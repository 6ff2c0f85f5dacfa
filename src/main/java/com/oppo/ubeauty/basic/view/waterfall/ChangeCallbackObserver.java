package com.oppo.ubeauty.basic.view.waterfall;

import android.database.DataSetObserver;

/**
 * The empty default means a subclass that does not override onDataChanged hears nothing from
 * dispatchDataChanged.
 */
public abstract class ChangeCallbackObserver extends DataSetObserver {

    public void onDataChanged() {
    }
}
