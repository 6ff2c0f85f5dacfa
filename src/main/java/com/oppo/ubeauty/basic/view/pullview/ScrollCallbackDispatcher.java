package com.oppo.ubeauty.basic.view.pullview;

import com.oppo.ubeauty.basic.view.waterfall.PLA_AbsListView;

/**
 * Forwards both callbacks to every registered listener. The two a overloads are told apart by
 * argument count: two ints carry the scroll state, four carry item positions.
 */
final class ScrollCallbackDispatcher implements PLA_AbsListView.c {
    final ScrollListenerRegistry registry;

    ScrollCallbackDispatcher(ScrollListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void a(PLA_AbsListView view, int scrollState) {
        for (ScrollListener listener : this.registry.listeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void a(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (ScrollListener listener : this.registry.listeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
