package com.oppo.ubeauty.basic.model;

import android.content.Context;

import com.oppo.ubeauty.cache.loader.CacheTracker;
import com.oppo.ubeauty.shopping.component.ViewStatTracker;
import com.oppo.ubeauty.shopping.component.detail.HomeToDetailParamStore;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;

/**
 * 单实例共享组件缓存
 * 
 */
public class ComponentCache {

    public static final class ComponentHolder {

        private Context context;

        private Object component;

        private ComponentHolder(Context context, Object component) {
            if (null != context) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
            this.component = component;
        }

        public static ComponentHolder create(Context context, Object componentOrigin) {
            ComponentHolder holder = new ComponentHolder(context, componentOrigin);
            return holder;
        }
    }

    private static volatile ComponentCache instance = null;
    private Object paramStoreComponent = null;
    private Object statTrackerComponent = null;
    private Object discountComponent = null;
    private Object detailComponent = null;
    private Object cacheComponent = null;

    private ComponentCache() {

    }

    public static ComponentCache getInstance() {
        if (null == instance) {
            synchronized (ComponentCache.class) {
                if (null == instance) {
                    instance = new ComponentCache();
                }
            }
        }
        return instance;
    }

    private Object getDetailComponent(ComponentHolder holder) {

        if (null == detailComponent) {

            if (null != holder && holder.component instanceof ProductDetailCache) {
                detailComponent = holder.component;
            } else {
                synchronized (ProductDetailCache.class) {
                    if (null == detailComponent) {
                    	detailComponent = ProductDetailCache.createInstance();
                    }
                }
            }
        }

        return detailComponent;

    }

    private Object getParamStoreComponent(ComponentHolder holder) {
        if (null == paramStoreComponent) {
            if (null != holder && holder.component instanceof HomeToDetailParamStore) {
                paramStoreComponent = holder.component;
            } else {
                synchronized (HomeToDetailParamStore.class) {
                    if (null == paramStoreComponent) {
                        paramStoreComponent = HomeToDetailParamStore.createInstance();
                    }
                }
            }
        }
        return paramStoreComponent;
    }

    private Object getCacheComponent(ComponentHolder holder) {
        if (null == cacheComponent) {
            if (null != holder && holder.component instanceof CacheTracker) {
                cacheComponent = holder.component;
            } else {
                synchronized (CacheTracker.class) {
                    if (null == cacheComponent) {
                        cacheComponent = CacheTracker.create();
                    }
                }
            }

        }
        return cacheComponent;
    }

    private Object getStatTrackerComponent(ComponentHolder holder) {
        if (null == statTrackerComponent) {
            if (null != holder && holder.component instanceof ViewStatTracker) {
                statTrackerComponent = holder.component;
            } else {
                if (null != holder) {
                    synchronized (ViewStatTracker.class) {
                        if (null == statTrackerComponent) {
                            statTrackerComponent = ViewStatTracker.create(holder.context);
                        }
                    }
                }
            }
        }
        return statTrackerComponent;
    }

    private Object getDiscountComponent(ComponentHolder holder) {
        if (null == discountComponent) {
            if (null != holder && holder.component instanceof DiscountModuleLoader) {
                discountComponent = holder.component;
            } else {
                if (null != holder) {
                    synchronized (DiscountModuleLoader.class) {
                        if (null == discountComponent) {
                            discountComponent = DiscountModuleLoader.create(holder.context);
                        }
                    }
                }
            }
        }
        return discountComponent;
    }

    public final Object takeComponent(Class<?> componentClazz) {
        String componentClassName = componentClazz.getName();
        Object component = null;
        if (ProductDetailCache.class.getName().equals(componentClassName)) {
            component = detailComponent;
            detailComponent = null;
        } else if (CacheTracker.class.getName().equals(componentClassName)) {
            component = cacheComponent;
            cacheComponent = null;
        } else if (ViewStatTracker.class.getName().equals(componentClassName)) {
            component = statTrackerComponent;
            statTrackerComponent = null;
        } else if (DiscountModuleLoader.class.getName().equals(componentClassName)) {
            component = discountComponent;
            discountComponent = null;
        } else if (HomeToDetailParamStore.class.getName().equals(componentClassName)) {
            component = paramStoreComponent;
            paramStoreComponent = null;
        }
        return component;
    }

    public final Object getOrCreateComponent(Class<?> componentClazz, ComponentHolder holder) {
        String componentClassName = componentClazz.getName();
        Object component = null;
        if (ProductDetailCache.class.getName().equals(componentClassName)) {
            component = getDetailComponent(holder);
        } else if (CacheTracker.class.getName().equals(componentClassName)) {
            component = getCacheComponent(holder);
        } else if (ViewStatTracker.class.getName().equals(componentClassName)) {
            component = getStatTrackerComponent(holder);
        } else if (DiscountModuleLoader.class.getName().equals(componentClassName)) {
            component = getDiscountComponent(holder);
        } else if (HomeToDetailParamStore.class.getName().equals(componentClassName)) {
            component = getParamStoreComponent(holder);
        }
        return component;
    }

    public final void clearCacheComponent() {
        cacheComponent = null;
    }
    public final void releaseStatTrackerComponent() {
        if (null != statTrackerComponent) {
            ((ViewStatTracker) statTrackerComponent).saveUncompleteStats();
        }
    }
}
