/*
 * Forwards cache download progress for a detail page's main image to that page's handler, so the
 * progress bar is updated on the handler's thread rather than the tracker's.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.cache.loader.CacheTracker;

final class DownloadProgressCallback implements CacheTracker.StateListener {

    final DressDetailFragment detail;

    DownloadProgressCallback(final DressDetailFragment detail) {

        this.detail = detail;
    }

    @Override
    public final void onStateChanged(final int state, final long successSize, final long totalSize) {

        detail.handler.post(new DownloadProgressTask2(this, state, successSize, totalSize));
    }
}
