/*
 * Holds one process-wide LinkedHashMap of formatted texts. Keys are a "product_" or "dress_"
 * prefix plus the id, so the same number is stored separately for each kind. The single instance
 * is created lazily with double-checked locking on the volatile field.
 */
package com.oppo.ubeauty.shopping.list;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps formatted texts for products and dresses by id; the oldest
 * entry is dropped once more than 20 are held.
 */
public class TextCache {

    private static volatile TextCache instance = null;
    private LinkedHashMap<String, CharSequence> cache = null;

    private TextCache() {
        cache = new LinkedHashMap<String, CharSequence>();
    }

    public static TextCache getInstance() {
        if (instance == null) {
            synchronized (TextCache.class) {
                if (instance == null) {
                    instance = new TextCache();
                }
            }
        }
        return instance;
    }

    /**
     * Negative ids are ignored, and an empty or null value removes the key. When more than 20
     * entries are held before a put, the first-inserted entry is dropped, so up to 21 remain. This
     * eviction also runs when the key already exists, and re-putting a key keeps its original
     * place in the order.
     */
    private void putEntry(String prefix, long key, CharSequence value) {
        if (key < 0)
            return;
        if (TextUtils.isEmpty(value)) {
            cache.remove(prefix + key);
        } else {
            if (cache.size() > 20) {
                String eldest = ((Map.Entry<String, CharSequence>) cache.entrySet().iterator().next()).getKey();
                cache.remove(eldest);
            }
            cache.put(prefix + key, value);
        }
    }

    public final CharSequence getProduct(long id) {
        return cache.get("product_" + id);
    }

    public final void putProduct(long id, CharSequence value) {
        putEntry("product_", id, value);
    }

    public final CharSequence getDress(long id) {
        return cache.get("dress_" + id);
    }

    public final void putDress(long id, CharSequence value) {
        putEntry("dress_", id, value);
    }

}
