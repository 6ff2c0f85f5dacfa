/*
 * Checks the result of a download request after the delay RequestScheduler posted it with.
 */
package com.oppo.ubeauty.cache.ui;

import com.oppo.ubeauty.cache.ui.drawableview.CacheBitmapDrawable;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

final class RequestRunnable implements Runnable {
    final RequestScheduler owner;

    RequestRunnable(RequestScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if ((this.owner.request == null) || (this.owner.source == null) || (this.owner.source.getPathname() == null))
            return;

        String path = this.owner.source.getPathname();
        // Stops when the view has moved to another path or when request.submit() returns true;
        // only a false result goes on to refresh the view.
        if ((!path.equals(this.owner.request.getPathname())) // 路径是否为预期值(request)
                || this.owner.request.submit()
                ) {
            return;
        }

        if (this.owner.source instanceof BitmapView) {
            ((BitmapView) this.owner.source).postInvalidate();
        } else if (this.owner.source instanceof DrawableImageView) {
            // The view shows whatever the cache now holds for this path, with the fade flag off.
            CacheBitmapDrawable drawable = CacheBitmapDrawable.fromCache(path);
            ((DrawableImageView) this.owner.source).showDrawable(drawable, path, false);
        }
    }
}
