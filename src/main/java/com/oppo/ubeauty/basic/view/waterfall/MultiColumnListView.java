package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-column waterfall list: each item goes below the column that ends highest, so items of
 * different heights fill both columns evenly.
 */
public class MultiColumnListView extends PLA_ListView {

    public MultiColumnListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        columnCount = 2;
    }

    public MultiColumnListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        columnCount = 2;
    }

    public void scrollToTop() {
        setSelection(0);
    }
}
