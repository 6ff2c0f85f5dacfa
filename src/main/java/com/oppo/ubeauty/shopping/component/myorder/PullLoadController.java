/*
 * Triggers load-more requests when a list is scrolled near its end, and drives an optional footer
 * that shows loading, finished or failed states. A loading flag blocks repeated triggers until
 * setHasMore, resetFooter or resetLoading clears it. hasMore comes from each result and decides
 * whether a trigger calls the LoadMoreCallback.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oppo.ubeauty.basic.view.pullview.ScrollListener;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.shopping.view.MyOrderRefreshFooterView;

public final class PullLoadController implements ScrollListener {

    private MyOrderRefreshFooterView footerView;
    private ListView listView;
    private LoadMoreCallback callback;
    private boolean hasMore = true;
    /**
     * Blocks duplicate requests; triggerLoad sets it, and reports of a result or failure clear it.
     */
    private boolean loading = false;
    private boolean autoLoad = true;
    private boolean scrollLoad = true;
    private View.OnClickListener footerClickListener = new FooterClickListener(this);
    
    public void resetLoading(){
        this.loading=false;
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }

    public void attach(Context context, ListView listView, boolean needFooter) {
        this.listView = listView;
        autoLoad = true;
        if (needFooter) {
            footerView = new MyOrderRefreshFooterView(context);
            this.listView.addFooterView(footerView);
            
            // autoLoad was just set to true, so the footer gets no click listener here;
            // resetFooter makes it clickable later.
            boolean needAuto = autoLoad;
            if(footerView!=null) {
                if(!needAuto) {
                    footerView.setOnClickListener(footerClickListener);
                } else {
                    footerView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup v, int scrollState) {
        if (autoLoad) {
            // On idle, a multi-column list loads when its last position is visible, or the
            // second-to-last when it has more than 6 items; e.g. 10 items with position 8 visible
            // trigger a load.
            if (v instanceof MultiColumnListView && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                MultiColumnListView waterFallListView = (MultiColumnListView) v;
                int totalItemCount = waterFallListView.getCount();
                int lastVisibleItem = waterFallListView.getLastVisiblePosition();

                if (lastVisibleItem == totalItemCount - 1) {
                    triggerLoad();
                } else if (totalItemCount > 6 && lastVisibleItem == totalItemCount - 2) {
                    triggerLoad();
                }
            } else if (v instanceof ListView && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                ListView listView = (ListView) v;
                int lastVisibleItem = listView.getLastVisiblePosition();
                // A plain ListView loads only when its last position is visible, and ListView
                // counts footers in getCount.
                if (lastVisibleItem == listView.getCount() - 1) {
                    triggerLoad();
                }
            }
        }
    }

    @Override
    public void onScroll(ViewGroup pinterestListView, int firstVisibleItem, int lastVisibleItem, int totalCount) {
        if (scrollLoad) {
            if (pinterestListView instanceof MultiColumnListView) {
                MultiColumnListView waterFallListView = (MultiColumnListView) pinterestListView;
                int total = totalCount - waterFallListView.getHeaderViewsCount();
                // Loads while scrolling once the visible range reaches within 3 of the end and
                // there are more than 6 non-header items; e.g. totalCount 20 with one header,
                // first 14 and 4 gives 18 >= 17, so it triggers.
                if (total > 6 && firstVisibleItem + lastVisibleItem >= totalCount - 3) {
                    triggerLoad();
                }
            }
        }
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }

    void triggerLoad() {
        // loading is set even when hasMore is false; then nothing is requested, and triggers stay
        // blocked until a reset call.
        if (!loading) {
            loading = true;
            if (footerView != null && hasMore) {
                footerView.startLoading();
            }
            if (callback != null && hasMore) {
                callback.onLoadMore();
            }
        }
    }

    /**
     * Ends the current load and updates the footer; in auto mode the footer's retry click listener
     * is removed.
     */
    public void setHasMore(boolean more) {
        hasMore = more;
        loading = false;
        if (footerView != null) {
            footerView.onLoadFinished(more);
            if(autoLoad) {
                footerView.setOnClickListener(null);
            }
        }
    }

    public void refresh() {
        // Reapplies the current hasMore, which clears loading and updates the footer.
        setHasMore(hasMore);
    }

    public void resetFooter() {
        // After a failure, the footer shows its failed state and becomes clickable, so
        // FooterClickListener can retry through triggerLoad.
        loading=false;
        if (footerView != null) {
            footerView.showLoadFailed();
            if (autoLoad) {
                footerView.setOnClickListener(footerClickListener);
            }
        }
    }

}
