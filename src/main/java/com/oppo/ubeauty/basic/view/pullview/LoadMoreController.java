/*
 * Triggers paging for a ListView or MultiColumnListView. It adds a footer view and calls loadMore
 * when the user reaches the end of the list, either by scrolling near the bottom, by stopping at
 * the bottom or by clicking the footer. The loading flag blocks repeat requests until finishLoad,
 * onLoadMoreFinished or setLoadMoreEnabled clears it, so callers must clear it after each load.
 * While load-more is disabled, loadMore still sets loading but neither shows the spinner nor calls
 * the callback. Many public methods are aliases that pass straight to setLoadMoreEnabled,
 * finishLoad or onLoadMoreFinished.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;

public final class LoadMoreController
    implements ScrollListener
{
    private LoadMoreCallback callback;
    private ListView listView;
    private MultiColumnListView multiColumnListView;
    private RefreshFooterView footerView;
    private boolean loadMoreEnabled = true;
    /**
     * Set by loadMore and cleared only by finishLoad, onLoadMoreFinished and setLoadMoreEnabled;
     * while it is true, loadMore does nothing.
     */
    private boolean loading = false;
    /**
     * Gates both the loading check when scrolling stops and whether footer click listeners are put
     * back.
     */
    private boolean isFootClickEnabled = true;
    /**
     * Gates only the near-bottom check in onScroll.
     */
    private boolean isScrollToBottomEnabled = true;
    private View.OnClickListener clickListener = new LoadMoreClickListener(this);

    /**
     * A true argument removes the footer's click listener and a false one installs it.
     */
    private void updateFooterClick(boolean clickDisabled)
    {
        if (!clickDisabled)
            this.footerView.setOnClickListener(this.clickListener);
        else
            this.footerView.setOnClickListener(null);
    }

    /**
     * Package-private so the footer click listener can call it. The footer and the callback are
     * each checked for null.
     */
    final void loadMore()
    {
        if (!this.loading)
        {
            this.loading = true;
            if ((this.footerView != null) && (this.loadMoreEnabled))
                this.footerView.showLoading();
            if ((this.callback != null) && (this.loadMoreEnabled))
                this.callback.onLoadMore();
        }
    }

    public final void finishLoad()
    {
        this.loading = false;
    }

    public final void setFooterBottomPadding(int extraPadding)
    {
        // Zero or negative values are ignored. Each call adds to the current bottom padding, so
        // repeated calls add up.
        if ((this.footerView != null) && (extraPadding > 0))
            this.footerView.setPadding(this.footerView.getPaddingLeft(), this.footerView.getPaddingTop(), this.footerView.getPaddingRight(), this.footerView.getPaddingBottom() + extraPadding);
    }

    /**
     * Must run before the footer methods have any effect, because they all skip their work while
     * footerView is null.
     */
    public final void attachToListView(Context context, ListView listView)
    {
        this.listView = listView;
        this.footerView = new RefreshFooterView(context);
        this.listView.addFooterView(this.footerView);
        this.isFootClickEnabled = true;
        updateFooterClick(this.isFootClickEnabled);
    }

    public final void attachToMultiColumnListView(Context context, MultiColumnListView multiColumnListView)
    {
        this.multiColumnListView = multiColumnListView;
        this.footerView = new RefreshFooterView(context);
        this.multiColumnListView.addFooterView(this.footerView);
        this.isFootClickEnabled = true;
        updateFooterClick(this.isFootClickEnabled);
    }

    public final void onScrollStateChanged(ViewGroup group, int scrollState)
    {
        if (this.isFootClickEnabled)
        {
            if ((group instanceof MultiColumnListView) && (scrollState == 0))
            {
                MultiColumnListView multiColumnView = (MultiColumnListView)group;
                int count = multiColumnView.getCount();
                int lastVisiblePosition = multiColumnView.getLastVisiblePosition();
                // For example, with a count of 10, a last visible position of 9 or 8 triggers
                // loading; with a count of 5, only position 4 does.
                if (lastVisiblePosition != count - 1)
                {
                    // with more than six items, the second-to-last position also triggers loading
                    if (count <= 6)
                        return;
                    if (lastVisiblePosition != count - 2)
                        return;
                }
                loadMore();
            }
            else if ((group instanceof ListView) && (scrollState == 0))
            {
                ListView list = (ListView)group;
                // For a plain ListView, only reaching the last adapter position while idle (0)
                // counts.
                if (list.getLastVisiblePosition() == list.getCount() - 1)
                    loadMore();
            }
        }
    }

    public final void onScroll(ViewGroup group, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        boolean scrollEnabled = this.isScrollToBottomEnabled;
        int shouldLoad = 0;
        if ((scrollEnabled) && ((group instanceof MultiColumnListView)))
        {
            // Only a MultiColumnListView is checked here. With more than six non-header items,
            // loading starts once the last visible item is within three of the total; for example,
            // first 10 plus 8 visible plus 3 gives 21, which reaches a total of 20.
            boolean enoughItems = totalItemCount - ((MultiColumnListView)group).getHeaderViewsCount() > 6;
            shouldLoad = 0;
            if (enoughItems)
            {
                boolean nearBottom = firstVisibleItem + visibleItemCount + 3 - totalItemCount >= 0;
                shouldLoad = 0;
                if (nearBottom)
                    shouldLoad = 1;
            }
        }
        if (shouldLoad != 0)
            loadMore();
    }

    public final void setLoadMoreCallback(LoadMoreCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Clears loading even if a request is still running, and updates the footer for the new
     * enabled value. When footer clicks are enabled, it also removes the footer's click listener.
     */
    public final void setLoadMoreEnabled(boolean enabled)
    {
        this.loadMoreEnabled = enabled;
        this.loading = false;
        if (this.footerView != null)
        {
            this.footerView.updateState(enabled);
            if (this.isFootClickEnabled)
                this.footerView.setOnClickListener(null);
        }
    }

    public final void setHasMore(boolean hasMore)
    {
        setLoadMoreEnabled(hasMore);
    }

    public final void setLoadComplete(boolean hasMore)
    {
        setLoadMoreEnabled(hasMore);
    }

    public final void reset()
    {
        resetLoadMoreEnabled();
    }

    public final void finishLoadMore()
    {
        finishLoad();
    }

    public final void setLoadMoreListener(LoadMoreCallback callback)
    {
        setLoadMoreCallback(callback);
    }

    public final void setLoadError()
    {
        onLoadMoreFinished(R.string.loadmore_failed_click_reload);
    }

    public final void showFailed(int strId)
    {
        onLoadMoreFinished(strId);
    }

    public final void showLoadFailed(int strId)
    {
        onLoadMoreFinished(strId);
    }

    /**
     * Reapplies the current enabled value, which clears loading and refreshes the footer.
     */
    public final void resetLoadMoreEnabled()
    {
        setLoadMoreEnabled(this.loadMoreEnabled);
    }

    /**
     * Callers pass string resource ids, which are handed to showNormal. The click listener is then
     * restored, so a click on the footer calls loadMore again.
     */
    public final void onLoadMoreFinished(int state)
    {
        this.loading = false;
        if (this.footerView != null)
        {
            this.footerView.showNormal(state);
            if (this.isFootClickEnabled)
                this.footerView.setOnClickListener(this.clickListener);
        }
    }

    public final void setFooterStateEmpty()
    {
        // Both footer-state methods do nothing before a list is attached.
        if (this.footerView != null)
            this.footerView.setFooterState(RefreshFooterView.FooterState.EMPTY);
    }

    public final void completeEmptyLoadMore()
    {
        if (this.footerView != null)
            this.footerView.setEmptyLoadMoreComplete(true);
    }

    public static abstract interface LoadMoreCallback
    {
        public abstract void onLoadMore();
    }
}
