/*
 * Keeps detail-page state keyed by a source id string, shared as a component so one screen can
 * leave it for the next. All access is synchronized on the instance: take consumes an entry, while
 * peek only reads it.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailCache {

    private Map<String, CachedDetail> cacheMap;
    
    private ProductDetailCache() {
    
    }

    public final synchronized CachedDetail take(final String fromOid) {

        CachedDetail cachedDetail = null;
        // With a null key or no map, the result is null. The map is dropped once its last entry is
        // taken, and the next put rebuilds it.
        if (cacheMap != null && fromOid != null) {
            cachedDetail = cacheMap.remove(fromOid);
            if (cacheMap.size() == 0) {
                cacheMap = null;
            }
        }
        return cachedDetail;
    }

    public final synchronized void put(final String fromOid, final CachedDetail cachedDetail) {

        // A null key is ignored. A null value is stored, and take or peek later returns it as if
        // absent.
        if (fromOid != null) {
            if (cacheMap == null) {
                cacheMap = new HashMap<String, CachedDetail>();
            }
            cacheMap.put(fromOid, cachedDetail);
        }
    }
    
    public final synchronized CachedDetail peek(final String fromOid) {
        
        CachedDetail cachedDetail = null;
        if (cacheMap != null && fromOid != null) {
            cachedDetail = cacheMap.get(fromOid);
        }
        return cachedDetail;
    }

    public static ProductDetailCache createInstance() {
        
        return new ProductDetailCache();
    }
    
    public static ProductDetailCache getInstance() {
        
        final ComponentCache cache = ComponentCache.getInstance();
        return (ProductDetailCache) cache.getOrCreateComponent(ProductDetailCache.class, null);
    }
    
    /**
     * Snapshot of a detail list: the current product, the product list, its loading flag, the
     * entry type and the position.
     */
    public static final class CachedDetail {

        public ShoppingProduct product;

        public List<ShoppingProduct> products;

        public boolean loading;

        public int type;

        public int position;
    }
}
