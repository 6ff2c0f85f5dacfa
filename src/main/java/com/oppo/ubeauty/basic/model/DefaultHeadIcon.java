/*
 * Eagerly created singleton that hands out the drawable resource id used as the default head
 * image.
 */
package com.oppo.ubeauty.basic.model;

import com.oppo.ubeauty.R;

public final class DefaultHeadIcon {
    private int headResId;

    private static DefaultHeadIcon instance = new DefaultHeadIcon();

    private DefaultHeadIcon() {
        headResId = R.drawable.basic_default_head;
    }

    public static DefaultHeadIcon getInstance() {
        return instance;
    }

    public final int getHeadResId() {
        return headResId;
    }

}
