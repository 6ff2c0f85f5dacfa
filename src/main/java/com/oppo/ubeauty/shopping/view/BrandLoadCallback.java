/*
 * Routes brand-list load results into the shopping home fragment's views. onLoaded dispatches on
 * the load type. Cached, initial and refresh results replace the list through showBrandList, and
 * load-more results are appended. A replace that shows nothing falls back to onEmpty, except for a
 * cached read. onEmpty picks the failure UI: a failed footer for load-more, otherwise it ends the
 * pull-refresh and sets a retry handler or shows a reminder.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.shopping.list.BrandLoader;
import com.oppo.ulike.shopping.model.Brand;

import java.util.List;

/**
 * 品牌列数据加载的回调。
 */

final class BrandLoadCallback implements BrandLoader.BrandListener {

    final ShoppingHomeFragment fragment;

    /**
     * 创建品牌列数据加载的回调。
     * 
     * @param fragment 商城主界面
     */
    BrandLoadCallback(final ShoppingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty(LoadType type) {
        if (LoadType.LOAD_MORE == type) {
            fragment.loadMoreController.showFailed(R.string.loadmore_failed_click_reload);
        } else {
            fragment.pullRefreshLayout.onRefreshComplete();
            // With no brands on screen the header gets a retry listener. The reminder is added
            // only on pull-to-refresh when header modules exist, so a failed initial load sets
            // only the retry listener.
            if (fragment.adapter == null || fragment.adapter.getCount() <= 0) {
                fragment.headerLayout.setRetryListener(
                        new MainLoginClickListener(fragment));
                if (LoadType.PULL_TO_REFRESH == type
                        && fragment.headerLayout.hasModules()) {
                    ShoppingHomeFragment.showRemind(fragment, R.string.shopping_load_failed_retry_later);
                }
            } else if (fragment.headerLayout.hasModules()) {
                ShoppingHomeFragment.showRemind(fragment, R.string.shopping_load_failed_retry_later);
        }
        }
        fragment.hideEmptyHeader();
    }

    @Override
    public void onLoaded(LoadType type, List<Brand> brands, int size,
            boolean reachTheEnd) {
        switch (type) {
            // A false result from showBrandList ends the refresh but skips onEmpty, so an empty
            // cache sets no retry listener and shows no reminder.
            case READ_FROM_DB:
                if (ShoppingHomeFragment.showBrandList(fragment, brands, reachTheEnd)) {
                    fragment.onDataLoaded();
                    fragment.moduleCallback.onLoadingChanged(true);
                } else {
                    fragment.pullRefreshLayout.onRefreshComplete();
                    fragment.moduleCallback.onLoadingChanged(false);
                }
                break;

            case DOWN_DATA_TO_INIT:
                if (ShoppingHomeFragment.showBrandList(fragment, brands, reachTheEnd)) {
                    fragment.onDataLoaded();
                    fragment.moduleCallback.onLoadingChanged(true);
                } else {
                    fragment.moduleCallback.onLoadingChanged(false);

                    onEmpty(type);
                }
                break;

            // Unlike the cached and initial cases, a successful refresh does not call
            // onDataLoaded.
            case PULL_TO_REFRESH:
                if (ShoppingHomeFragment.showBrandList(fragment, brands, reachTheEnd)) {
                    fragment.moduleCallback.onLoadingChanged(true);
                } else {
                    fragment.moduleCallback.onLoadingChanged(false);
                    onEmpty(type);
                }
                break;

            // Appends with no success check; reachTheEnd is passed through unchanged.
            case LOAD_MORE:
                ShoppingHomeFragment.appendBrandList(fragment, brands, reachTheEnd);
                break;

            // Any other load type is ignored.
            default:
                break;
        }
    }

}
