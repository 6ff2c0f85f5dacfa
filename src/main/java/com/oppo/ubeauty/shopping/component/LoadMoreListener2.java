/*
 * Handles the list's load-more request for ShoppingListPresenter. With a network it fetches the
 * loader's next page, first cancelling any running pull-to-refresh and closing its indicator so
 * only one load runs. Without a network it ends the load-more footer with the tap-to-retry failure
 * text.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

/**
 * On load more listener
 * 
 */
final class LoadMoreListener2 implements LoadMoreController.LoadMoreCallback
{
    /**
     * The owner controller
     */
    final ShoppingListPresenter owner;

    /**
     * Constructor
     * 
     * @param owner the outer controller
     */
    LoadMoreListener2(final ShoppingListPresenter owner)
    {
        this.owner = owner;
    }

    public final void onLoadMore()
    {
        if (NetworkUtils.isNetworkAvailable(owner.context))
        {
            if (owner.productLoader.isRefreshing())
            {
                owner.productLoader.cancelLoad();
                owner.listLayout.getPullListLayout().finishRefresh();
            }

            owner.productLoader.loadMore();
        }
        else
        {
            owner.listLayout.getLoadMoreHandler().onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
    }
}
