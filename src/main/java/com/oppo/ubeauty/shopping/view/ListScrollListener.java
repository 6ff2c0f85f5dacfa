/*
 * Refreshes the category list's visible items when the waterfall adapter handles the new scroll
 * state. It first cancels any queued MSG_REFRESH, so that delayed refresh does not repeat work
 * already done here.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.ViewGroup;

import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;

/**
 * Refreshes the visible items of the category list when scrolling settles.
 */
final class ListScrollListener extends ScrollStateRefreshListener {

    private final CategoryFragment fragment;

    ListScrollListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(ViewGroup listView, int scrollState) {
        // dressAdapter is dereferenced directly; ShoppingLoaderListener registers this listener
        // only after creating that adapter.
        if (listView != null && fragment.dressAdapter.isScrollStateHandled(scrollState)) {
            if (fragment.pendingScroll) {
                fragment.handler.removeMessages(CategoryHandler.MSG_REFRESH);
                fragment.pendingScroll = false;
            }
            fragment.refreshVisibleItems();
        }
    }

}
