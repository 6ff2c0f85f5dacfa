/*
 * Wraps a cached bitmap entity in a drawable so each draw can bracket itself with the entity's
 * reference count. Instances come only from fromCache, which refuses missing or recycled entries.
 */
package com.oppo.ubeauty.cache.ui.drawableview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.ImageCache;

public final class CacheBitmapDrawable extends BitmapDrawable {
    private BitmapEntity entry;

    private CacheBitmapDrawable(BitmapEntity entity) {
        super(entity.getBitmap());
        entry = entity;
    }

    /**
     * Returns null when the cache has no entity for the url or its bitmap is recycled, so callers
     * must handle a null drawable.
     */
    public static CacheBitmapDrawable fromCache(String url) {
        BitmapEntity entity = ImageCache.getEntity(url);
        if (entity != null && !entity.isRecycled()) {
            return new CacheBitmapDrawable(entity);
        }
        return null;
    }

    public final BitmapEntity getEntry() {
        return entry;
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The count is touched only while the drawable still shows the entity's own bitmap,
            // and the recycle check is repeated after incrementing.
            boolean matched = entry != null
                    && bitmap.equals(entry.getBitmap());
            if (matched) {
                entry.incrementRef();
            }

            if (!bitmap.isRecycled()) {
                super.draw(canvas);
            }

            if (matched) {
                entry.decrementRef();
            }
        }
    }
}
