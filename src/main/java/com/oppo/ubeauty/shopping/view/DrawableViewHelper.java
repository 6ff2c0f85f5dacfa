/*
 * Keeps a static registry of DrawableImageViews grouped by header ModuleItem, so a module's images
 * can be reloaded when they come into view. register adds views to a per-module HashSet, refresh
 * reloads the on-screen visible ones of one module, and remove and clearAll drop entries. Every
 * entry point goes through getMap, which recreates the map after clearAll sets it to null. Being
 * static, the registry keeps view references until they are removed or cleared.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DrawableViewHelper {

    private static Map<HomeHeaderLayout.ModuleItem, Set<DrawableImageView>> viewsByModule = null;

    /**
     * clearAll
     */
    public static void clearAll() {
        getMap().clear();
        viewsByModule = null;

    }

    /**
     * refresh
     * 
     * @param context
     *            Context
     * @param module
     *            ModuleItem
     * @param offset
     *            int
     */
    public static void refresh(Context context, HomeHeaderLayout.ModuleItem module, int offset) {
        // getMap creates the map if needed, so viewsByModule is non-null below; a module that was
        // never registered does nothing.
        if (getMap() != null && viewsByModule.size() > 0 && viewsByModule.containsKey(module)) {
            Set<DrawableImageView> views = viewsByModule.get(module);
            for (DrawableImageView view : views) {
                if (view != null) {
                    // offset is added to the view's top and bottom, and the view counts as on
                    // screen when that span overlaps 0 to the screen height. For example, top
                    // 1800, bottom 2100 and offset -300 give 1500 to 1800, which is in range on a
                    // 1920 px screen.
                    int top = view.getTop() + offset;
                    int bottom = view.getBottom() + offset;
                    if ((bottom > 0) && (top < DisplayUtils.getScreenHeight(context))) {
                        // A view in range is reloaded only if it is VISIBLE.
                        if (view.getVisibility() == View.VISIBLE) {
                            view.reload();
                        }
                        DrawableViewHelper.class.getSimpleName();
                        (new Object[1])[0] = "HeaderDrawableHelper refresh success: " + view.toString();
                    } else {
                        DrawableViewHelper.class.getSimpleName();
                        (new Object[1])[0] = "HeaderDrawableHelper refresh fail\uFF1A" + view.toString();
                    }
                }
            }
        }
    }

    /**
     * remove
     * 
     * @param module
     *            ModuleItem
     */
    public static void remove(HomeHeaderLayout.ModuleItem module) {

        // The module's set is emptied before its entry is removed, so any holder of that set sees
        // it empty.
        if (getMap().containsKey(module)) {
            Set<DrawableImageView> views = viewsByModule.get(module);
            views.clear();
            viewsByModule.remove(module);
        }
    }

    /**
     * register
     * 
     * @param module
     *            ModuleItem
     * @param view
     *            DrawableImageView
     */
    public static void register(HomeHeaderLayout.ModuleItem module, DrawableImageView view) {
        // A null module or view is ignored; getMap also ensures viewsByModule exists for the
        // accesses below.
        if ((module == null) || (view == null) || getMap() == null) {
            return;
        }

        if (viewsByModule.containsKey(module)) {
            viewsByModule.get(module).add(view);
        } else {
            // Views are kept in a HashSet, so registering the same view twice for one module
            // stores it once.
            Set<DrawableImageView> set = new HashSet<DrawableImageView>();
            set.add(view);
            viewsByModule.put(module, set);
        }
    }

    /**
     * Creates the map on first use and again after clearAll.
     */
    private static Map<HomeHeaderLayout.ModuleItem, Set<DrawableImageView>> getMap() {
        if (DrawableViewHelper.viewsByModule == null) {
            DrawableViewHelper.viewsByModule = new HashMap<HomeHeaderLayout.ModuleItem, Set<DrawableImageView>>();
        }
        return viewsByModule;
    }
}
