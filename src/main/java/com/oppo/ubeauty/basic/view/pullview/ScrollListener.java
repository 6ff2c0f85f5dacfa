/*
 * Scroll callbacks that mirror AbsListView's but accept any ViewGroup, as ScrollDispatcher and the
 * controllers use them.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.view.ViewGroup;

public abstract interface ScrollListener
{
    public abstract void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    public abstract void onScrollStateChanged(ViewGroup view, int scrollState);
}
