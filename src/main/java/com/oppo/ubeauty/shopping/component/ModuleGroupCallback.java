/*
 * Passes loader results on to the controller: each result may set the owner's hasLoaded flag and
 * is forwarded unchanged to the owner's page listener when one is set.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

final class ModuleGroupCallback
        implements DiscountModuleLoader.ModuleCallback {
    final ModuleEntryController owner;

    ModuleGroupCallback(ModuleEntryController controller) {
        owner = controller;
    }

    @Override
    public final void onResult(List<PageModuleGroup.ModuleGroupBean> beanList
                                       , boolean hasData, boolean fromCache) {
        if (!owner.hasLoaded) {
            // A cached result counts as loaded even when it is empty.
            owner.hasLoaded = (beanList != null && !beanList.isEmpty()) || fromCache;
        }
        if (owner.pageListener != null) {
            owner.pageListener.onModulesLoaded(beanList, hasData, fromCache);
        }
    }
}
