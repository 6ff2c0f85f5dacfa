/*
 * Adapter from a ScrollListenerRegistry to the waterfall list's scroll interface. It reads the
 * registry's set at each callback, so listeners added after it was made are reached too.
 */
package com.oppo.ubeauty.basic.view.pullview;

import com.oppo.ubeauty.basic.view.waterfall.PLA_AbsListView;

/**
 * Forwards both callbacks to every registered listener.
 */
final class ScrollCallbackDispatcher implements PLA_AbsListView.OnScrollListener {
    final ScrollListenerRegistry registry;

    ScrollCallbackDispatcher(ScrollListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // The set is a HashSet, so listeners are called in no fixed order.
        for (ScrollListener listener : this.registry.listeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (ScrollListener listener : this.registry.listeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
