/*
 * Static entry point to one shared BitmapCache. A null or empty name returns null without touching
 * the cache.
 */
package com.oppo.ubeauty.cache;

import com.google.common.base.Strings;

import java.util.List;

public class ImageCache {
    
    public static final String TAG = ImageCache.class.getSimpleName(); 
    
    public static final long MAX_SIZE;
    public static final long MIN_SIZE;
    
    static {
        // Sets the cache ceiling to one-eighth of the maximum heap, falling back to 18 MiB if that
        // is not positive. The eviction target is zero, so eviction from loadEntity tries to drop
        // every unreferenced entry.
        long maxSize = Runtime.getRuntime().maxMemory() / 8;
        MAX_SIZE =  maxSize <= 0 ? 18 * 1024 * 1024 : maxSize;
        MIN_SIZE =  MAX_SIZE * 0L;
    }
    
    private static final BitmapCache cache = new BitmapCache(MIN_SIZE, MAX_SIZE);
    
    private ImageCache() {
        super();
    }
    
    public static BitmapEntity getEntity(final String name) {
        return Strings.isNullOrEmpty(name) ? null : cache.getEntity(name);
    }
    
    public static BitmapEntity getSampled(final String name, final int reqWidth, final int reqHeight) {
        return Strings.isNullOrEmpty(name) ? null : cache.getSampled(name, reqWidth, reqHeight);
    }

    public static BitmapEntity getOrDecode(final String name, final int reqWidth, final int reqHeight) {
        return Strings.isNullOrEmpty(name) ? null : cache.getOrDecode(name, reqWidth, reqHeight);
    }
    
    public static void trim() {
        cache.trim();
    }
    
    public static void removeAll(final List<String> lst) {
        cache.removeAll(lst);
    }
    
}
