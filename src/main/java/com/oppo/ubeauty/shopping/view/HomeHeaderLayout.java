/*
 * Builds a vertical stack of module views from a list of module group beans and keeps a
 * click-to-retry loading view below them. setModules calls bindModules, which takes an existing
 * view from a per-key pool or inflates a new one, gives each its bean, then decides whether the
 * children must be removed and re-added. layoutModules then sets each view's height and top gap
 * and refreshes it. The display-order list modules and the six per-key lists are the shared state
 * that the later scroll, banner and red-point calls iterate over. bannerFound caches the answer of
 * hasBannerView until the next bind.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeHeaderLayout extends LinearLayout {
    /**
     * Inflater used by obtainItem to create module views; set in initView, which both constructors
     * call before any bind can happen.
     */
    private LayoutInflater placeholder;
    /**
     * Items in display order from the last bind. The next bind compares its result against this
     * list index by index to decide whether to rebuild.
     */
    List<ModuleItem> modules = new ArrayList<>();
    /**
     * Per-key pools of views from the last bind. Each bind takes views from the front of these
     * lists and then replaces every list with a fresh one, so pooled views left unused in a bind
     * are no longer held here.
     */
    private List<ModuleItem> bannerItems = new ArrayList<>();
    private List<ModuleItem> funcModuleItems = new ArrayList<>();
    private List<ModuleItem> discountItems = new ArrayList<>();
    private List<ModuleItem> adverItems = new ArrayList<>();
    private List<ModuleItem> hotMarketItems = new ArrayList<>();
    private List<ModuleItem> superBuyItems = new ArrayList<>();
    private Fragment fragment;
    private ClickLoadingView loadingView;
    /**
     * Cached result of hasBannerView. bindModules clears it; once it is true, hasBannerView stops
     * rescanning.
     */
    private boolean bannerFound;

    /**
     * Removes and returns the first pooled view so the same view cannot be given to two beans in
     * one bind. An empty pool inflates layoutRes with this as parent only to get layout params
     * (attachToRoot false). The cast requires the layout's root to implement ModuleItem.
     */
    private ModuleItem obtainItem(List<ModuleItem> list, int layoutRes) {
        ModuleItem item = null;
        if (list.size() > 0) {
            item = (ModuleItem) list.remove(0);
        }
        if (item == null) {
            item = (ModuleItem) this.placeholder.inflate(layoutRes, this, false);
        }
        return item;
    }

    /**
     * Contract for each module view. layoutModules casts every item to View, so implementations
     * must also be Views.
     */
    public interface ModuleItem {
        void applyScrollOffset(int i);

        String getGroupKey();

        int getLayoutParamsHeight();

        boolean isSameGroup(ModuleItem moduleItem);

        void refresh();

        void setGroupBean(PageModuleGroup.ModuleGroupBean moduleGroupBean);
    }

    public HomeHeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * The loading view is the first child, full width and wrap-content height, with a top padding
     * that setModules removes once real data is bound.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.placeholder = LayoutInflater.from(context);
        this.loadingView = new ClickLoadingView(context);
        this.loadingView.setLayoutParams(new LayoutParams(-1, -2));
        addView(this.loadingView);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.net_work_error_layout_padding_top);
        this.loadingView.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * If ListUtils reports beans as empty, only bannerFound and fragment change and the current
     * children stay. Otherwise beans are matched to views by group key, and the order of beans
     * becomes the display order.
     */
    private void bindModules(Fragment fragment, List<PageModuleGroup.ModuleGroupBean> beans) {
        this.bannerFound = false;
        this.fragment = fragment;
        if (!ListUtils.isEmpty(beans)) {
            List<ModuleItem> modules = new ArrayList<>();
            List<ModuleItem> bannerItems = new ArrayList<>();
            List<ModuleItem> funcModuleItems = new ArrayList<>();
            List<ModuleItem> discountItems = new ArrayList<>();
            List<ModuleItem> adverItems = new ArrayList<>();
            List<ModuleItem> hotMarketItems = new ArrayList<>();
            List<ModuleItem> superBuyItems = new ArrayList<>();
            // Set when an item returns a null group key before its bean is set, as a freshly
            // inflated HomeHorizontalModuleView does. Such a view is not a child yet, so the whole
            // list must be re-added.
            boolean rebuild = false;
            int n = beans.size();
            for (int i = 0; i < n; i++) {
                PageModuleGroup.ModuleGroupBean bean = beans.get(i);
                ModuleItem item = null;
                String groupKey = bean.getGroupKey();
                if ("banner".equals(groupKey)) {
                    item = obtainItem(this.bannerItems, R.layout.shopping_banner_layout);
                    modules.add(item);
                    bannerItems.add(item);
                } else if ("funcModule".equals(groupKey)) {
                    item = obtainItem(this.funcModuleItems, R.layout.shopping_module_horizontal_column);
                    modules.add(item);
                    funcModuleItems.add(item);
                } else if ("discountModule".equals(groupKey)) {
                    item = obtainItem(this.discountItems, R.layout.shopping_module_discount_grid_column);
                    modules.add(item);
                    discountItems.add(item);
                } else if ("adver".equals(groupKey)) {
                    item = obtainItem(this.adverItems, R.layout.shopping_module_adver_layout);
                    modules.add(item);
                    adverItems.add(item);
                } else if ("hotMarket".equals(groupKey)) {
                    item = obtainItem(this.hotMarketItems, R.layout.shopping_module_hot_market_layout);
                    modules.add(item);
                    hotMarketItems.add(item);
                } else if ("superBuyModule".equals(groupKey)) {
                    item = obtainItem(this.superBuyItems, R.layout.shopping_module_super_buy_layout);
                    modules.add(item);
                    superBuyItems.add(item);
                }
                // A bean with an unrecognised group key yields no view and is skipped; it takes no
                // slot in modules.
                if (item == null) {
                    continue;
                } else {
                    if (item.getGroupKey() == null) {
                        rebuild = true;
                    }
                    item.setGroupBean(bean);
                }
            }
            // Even when every view was reused, the order may differ. Example: old order banner,
            // funcModule; new order funcModule, banner. Sizes match at 2, but index 0 compares
            // funcModule with banner, so rebuild is set. An empty result (m is 0) also forces a
            // rebuild.
            if (!rebuild) {
                int m = modules.size();
                if (m == this.modules.size() && m != 0) {
                    for (int i2 = 0; i2 < m; i2++) {
                        if (!((ModuleItem) modules.get(i2)).isSameGroup((ModuleItem) this.modules.get(i2))) {
                            rebuild = true;
                            break;
                        }
                    }
                } else {
                    rebuild = true;
                }
            }
            // Swapping in the new lists makes the next bind reuse exactly the views shown now.
            this.modules = modules;
            this.bannerItems = bannerItems;
            this.funcModuleItems = funcModuleItems;
            this.discountItems = discountItems;
            this.adverItems = adverItems;
            this.hotMarketItems = hotMarketItems;
            this.superBuyItems = superBuyItems;
            // requestLayout is needed even without a rebuild, because heights and margins of
            // existing children may have changed in place.
            layoutModules(this.modules, rebuild);
            requestLayout();
        }
    }

    /**
     * With rebuild, every child is removed, including the loading view, and the items are added
     * back in order. Without it, children keep their positions and only params and content change.
     * The loading view is re-added at the end if detached, so it stays last.
     */
    private void layoutModules(List<ModuleItem> items, boolean rebuild) {
        ModuleItem last = null;
        if (rebuild) {
            removeAllViews();
        }
        int gap = getResources().getDimensionPixelSize(R.dimen.basic_home_page_module_gap);
        int n = items.size();
        for (int i = 0; i < n; i++) {
            ModuleItem item = items.get(i);
            LayoutParams params = (LayoutParams) ((View) item).getLayoutParams();
            // Views inflated by obtainItem already carry params from their layout, so the else
            // branch is the usual path.
            if (params == null) {
                params = new LayoutParams(-1, item.getLayoutParamsHeight());
                if (needsGap(last, item)) {
                    params.topMargin = gap;
                }
                ((View) item).setLayoutParams(params);
            } else {
                int height = item.getLayoutParamsHeight();
                // Only a positive height or -2 (WRAP_CONTENT) replaces the existing height. For
                // example, 0 from a view not yet measured leaves the old height in place.
                if (height > 0 || height == -2) {
                    params.height = height;
                }
                // The margin is recomputed every time because a view's previous neighbour can
                // change between binds.
                params.topMargin = needsGap(last, item) ? gap : 0;
            }
            if (rebuild) {
                addView((View) item);
            }
            item.refresh();
            last = item;
        }
        if (this.loadingView != null && this.loadingView.getParent() == null) {
            addView(this.loadingView);
        }
    }

    /**
     * No gap is added above the first item, below a banner or funcModule, or above a hotMarket.
     * Example: banner then discountModule gives no gap; discountModule then adver gives the module
     * gap.
     */
    private static boolean needsGap(ModuleItem lastItem, ModuleItem nextItem) {
        if (lastItem == null || nextItem == null) {
            return false;
        }
        String lastKey = lastItem.getGroupKey();
        String key = nextItem.getGroupKey();
        if ("banner".equals(lastKey) || "funcModule".equals(lastKey) || "hotMarket".equals(key)) {
            return false;
        }
        return true;
    }

    public final void showChildDrawableAfterLayout() {
        HomeHeaderLayout.class.getSimpleName();
        Object[] logArgs = new Object[]{"showChildDrawableAfterLayout head getTop:" + getTop()};
        // Posting defers HeaderRefreshRunnable until after the current layout pass on the UI
        // thread.
        post(new HeaderRefreshRunnable(this));
    }

    /**
     * Does nothing once removeLoadingView has cleared the loading view.
     */
    public final void setRetryListener(OnClickListener listener) {
        if (this.loadingView != null) {
            this.loadingView.showRetryView(listener);
        }
    }

    /**
     * A non-empty list is bound and the loading view's top padding is dropped. When emptyData is
     * false and the list is null or empty, nothing happens.
     */
    public final void setModules(Fragment fragment, List<PageModuleGroup.ModuleGroupBean> modules, boolean emptyData) {
        if (emptyData) {
            bindModules(fragment, null);
        } else if (modules != null && !modules.isEmpty()) {
            bindModules(fragment, modules);
            if (this.loadingView != null) {
                this.loadingView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Walks children from the top and finds the first whose bottom, shifted by this layout's top,
     * reaches screenHeight. The result is false only if that child is a HomeBannerLayout. Example:
     * top -300, screenHeight 100, child bottoms 350 (banner) then 600. -300+350 is 50, which is
     * below 100; -300+600 is 300, so the second child is chosen and the result is true. The loop
     * is skipped when screenHeight is below the top.
     */
    public final boolean isBannerVisible(int screenHeight) {
        if (hasModules()) {
            int n = getChildCount();
            int screenTop = getTop();
            // false only when the first child reaching the given position is a banner
            boolean result = true;
            if (screenHeight >= screenTop) {
                for (int i = 0; i < n; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        if (screenTop + child.getBottom() >= screenHeight) {
                            result = !(child instanceof HomeBannerLayout);
                            break;
                        }
                    }
                }
            }
            if (result) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true when this layout's bottom is positive and at least view's height. Separately,
     * it always passes the current top to every non-banner module, even when view is null.
     */
    public final boolean updateStickyState(View view) {
        boolean z = false;
        if (view != null && getBottom() > 0 && getBottom() >= view.getHeight()) {
            z = true;
        }
        if (this.modules != null && this.modules.size() > 0) {
            for (ModuleItem item : this.modules) {
                if (item != null) {
                    if (!(item instanceof HomeBannerLayout)) {
                        item.applyScrollOffset(getTop());
                    }
                }
            }
        }
        return z;
    }

    /**
     * For each pooled banner still attached here, it converts the banner's edges to parent
     * coordinates by adding this layout's top. A banner is activated if it straddles the top edge
     * or lies fully within the list's height. Example: top -200, child spanning 0 to 300 gives
     * -200 to 100, which straddles, so it is activated. Every banner item is cast to
     * HomeBannerLayout. Returns true if any banner matched.
     */
    public final boolean updateBannerStates(ListView listView) {
        boolean scrolled = false;
        if (!ListUtils.isEmpty(this.bannerItems)) {
            for (ModuleItem item : this.bannerItems) {
                View child = (View) item;
                if (child.getParent() == this) {
                    int top = getTop() + child.getTop();
                    int bottom = child.getBottom() + getTop();
                    if ((top <= 0 && bottom > 0) || (top >= 0 && bottom <= listView.getHeight())) {
                        ((HomeBannerLayout) item).resolveBannerState(true);
                        item.applyScrollOffset(getTop());
                        if (!scrolled) {
                            scrolled = true;
                        }
                    }
                }
            }
        }
        return scrolled;
    }

    public final boolean applyRedPointKeys(List<String> showKeys, ArrayList<String> previousKeys, boolean needUpdatePreKeys) {
        boolean updated = false;
        if (this.modules != null) {
            List<ModuleItem> items = this.modules;
            Iterator<ModuleItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                ModuleItem item = iterator.next();
                // Every discount grid is called, because the call sits before the OR into updated.
                // The result is true if any grid reports an update.
                updated = item instanceof HomeDiscountModuleGridView && ((HomeDiscountModuleGridView) item).applyRedPointKeys(showKeys, previousKeys, needUpdatePreKeys) ? true : updated;
            }
        }
        return updated;
    }

    /**
     * Scans the actual children rather than bannerItems and switches every banner's state off.
     */
    public final void resetBanners() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof HomeBannerLayout) {
                ((HomeBannerLayout) child).resolveBannerState(false);
            }
        }
    }

    /**
     * While the cache is false, every call rescans the children, so a banner added later is still
     * found.
     */
    public final boolean hasBannerView() {
        boolean found = false;
        if (!this.bannerFound) {
            int n = getChildCount();
            int i = 0;
            while (true) {
                if (i >= n) {
                    break;
                }
                View child = getChildAt(i);
                if (child instanceof HomeBannerLayout) {
                    found = true;
                    break;
                }
                i++;
            }
            this.bannerFound = found;
        }
        return this.bannerFound;
    }

    public final boolean hasModules() {
        if (this.modules == null || this.modules.size() <= 0) {
            return false;
        }
        return true;
    }

    public final void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.showLoading();
        }
    }

    /**
     * The removal cannot be undone. After it, every loading method does nothing and layoutModules
     * no longer re-adds the view.
     */
    public final void removeLoadingView() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.INVISIBLE);
            removeView(this.loadingView);
            this.loadingView = null;
        }
    }

    public final void setLoadingVisible(boolean visible) {
        if (this.loadingView != null) {
            // Hidden uses GONE here, so the space is released, unlike removeLoadingView, which
            // uses INVISIBLE before removing.
            this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void refreshLoading() {
        if (this.loadingView != null) {
            this.loadingView.showLoading();
        }
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    /**
     * Concatenates the key lists of the discount grids in display order; duplicates are kept.
     */
    public List<String> getNeedRedPointKeys() {
        List<String> needRedPointKeyList = new ArrayList<>();
        List<ModuleItem> moduleItems = this.modules;
        Iterator<ModuleItem> iterator = moduleItems.iterator();
        while (iterator.hasNext()) {
            ModuleItem item = iterator.next();
            if (item instanceof HomeDiscountModuleGridView) {
                List<String> items = ((HomeDiscountModuleGridView) item).getModuleKeyList();
                if (items != null) {
                    needRedPointKeyList.addAll(items);
                }
            }
        }
        return needRedPointKeyList;
    }
}
