/*
 * Receives CacheTracker state callbacks and posts each one as a ProgressUpdateRunnable to the
 * fragment's handler, so the views change on that handler's thread.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.cache.loader.CacheTracker;

final class DownloadProgressListener2 implements CacheTracker.StateListener {
    final ShoppingProductFragment fragment;

    DownloadProgressListener2(ShoppingProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(int state, long maxProgress, long currentProgress) {
        fragment.handler.post(new ProgressUpdateRunnable(this, state, maxProgress, currentProgress));
    }
}
