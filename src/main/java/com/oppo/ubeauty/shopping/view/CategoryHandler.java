/*
 * Handles CategoryFragment's delayed messages: MSG_REFRESH clears pendingScroll and reloads the
 * images of visible list items, and other message codes are ignored.
 */
package com.oppo.ubeauty.shopping.view;

import android.os.Handler;
import android.os.Message;

/**
 * CategoryHandler
 */
final class CategoryHandler extends Handler {

    public static final int PAGE_1 = 1;

    public static final int MSG_REFRESH = 1;

    /**
     * Delay in milliseconds before reloadData shows the offline error.
     */
    public static final int DELAY_SHOW_LOADING = 200;

    final CategoryFragment fragment;

    CategoryHandler(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case MSG_REFRESH:
            fragment.pendingScroll = false;
            fragment.refreshVisibleItems();
            break;
        }
    }

}
