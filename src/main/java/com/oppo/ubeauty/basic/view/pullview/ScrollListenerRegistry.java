/*
 * Keeps a set of ScrollListener objects and hands out dispatchers that forward scroll events to
 * them: one kind for the waterfall list and one for a plain AbsListView. Every dispatcher shares
 * this registry's set.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.widget.AbsListView;

import com.oppo.ubeauty.basic.view.waterfall.PLA_AbsListView;

import java.util.HashSet;
import java.util.Set;

public final class ScrollListenerRegistry {
    Set<ScrollListener> listeners;

    public ScrollListenerRegistry() {
        // Being a set, adding the same listener twice keeps a single copy.
        this.listeners = new HashSet<>();
    }

    public final PLA_AbsListView.OnScrollListener createScrollCallback() {
        return new ScrollCallbackDispatcher(this);
    }

    public final void addListener(ScrollListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public final void addScrollListener(ScrollListener listener) {
        addListener(listener);
    }

    /**
     * The load-more controller decides from scroll positions whether to load, so it is
     * registered like any other listener.
     */
    public final void setRefreshingStateProvider(ScrollListener provider) {
        addListener(provider);
    }

    /**
     * Each call, including the two aliases below, returns a new dispatcher over the same set.
     */
    public final AbsListView.OnScrollListener createScrollListener() {
        return new ScrollDispatcher(this);
    }

    public final AbsListView.OnScrollListener getScrollListener() {
        return createScrollListener();
    }

    public final AbsListView.OnScrollListener getOnScrollListener() {
        return createScrollListener();
    }
}
