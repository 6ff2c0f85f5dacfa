/*
 * Holds a list of home-to-detail parameters as one shared component, so one screen can store the
 * list and another can read it back.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ulike.shopping.model.HomeToDetailParam;

import java.util.List;

public class HomeToDetailParamStore {

    private List<HomeToDetailParam> params;

    private HomeToDetailParamStore() {

    }

    public final void setParams(List<HomeToDetailParam> params) {

        this.params = params;
    }

    public final List<HomeToDetailParam> getParams() {

        return params;
    }

    public static HomeToDetailParamStore createInstance() {

        return new HomeToDetailParamStore();
    }

    /**
     * Fetched by class through ComponentCache. createInstance is the public way to build one,
     * since the constructor is private.
     */
    public static HomeToDetailParamStore getInstance() {

        final ComponentCache cache = ComponentCache.getInstance();
        return (HomeToDetailParamStore) cache.getOrCreateComponent(HomeToDetailParamStore.class, null);
    }
}
