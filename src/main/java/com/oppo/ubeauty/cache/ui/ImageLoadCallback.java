/*
 * Passes a finished decode back to the view that owns the scheduler.
 */
package com.oppo.ubeauty.cache.ui;

import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

/**
 * [业务加载回调] 响应与 UI 互动的后台回调事件
 */
final class ImageLoadCallback implements BitmapTaskHub.LoadCallback {
    final ImageLoadScheduler owner;

    ImageLoadCallback(ImageLoadScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(BitmapEntity entry) {
        // Runs on a loader worker thread, so it only posts work: postInvalidate, or loadAsync,
        // which posts a task to the view's handler.
        if (this.owner.source instanceof BitmapView)
            ((BitmapView) this.owner.source).postInvalidate();
        else if (this.owner.source instanceof DrawableImageView)
            ((DrawableImageView) this.owner.source).loadAsync(entry.getName());
    }
}
