/*
 * Runnable that looks up the url's drawable in the cache and hands it, possibly null, to the
 * view's showDrawable together with the url.
 */
package com.oppo.ubeauty.cache.ui.drawableview;

final class LoadTask implements Runnable {
    final DrawableImageView imageView;
    final String url;

    LoadTask(DrawableImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void run() {
        CacheBitmapDrawable drawable = CacheBitmapDrawable.fromCache(url);
        imageView.showDrawable(drawable, url, true);
    }
}
