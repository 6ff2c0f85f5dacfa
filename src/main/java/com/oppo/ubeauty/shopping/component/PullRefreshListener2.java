/*
 * Lets the pull layout start a refresh only when the list is scrolled to the top, then runs
 * ShoppingListPresenter's pull-to-refresh. Without a network it shows a failure banner instead.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

/**
 * Pull refresh listener
 */
final class PullRefreshListener2 implements RefreshCallback
{
    /**
     * Outer
     */
    final ShoppingListPresenter owner;

    /**
     * Constructor
     * 
     * @param owner the outer
     */
    PullRefreshListener2(final ShoppingListPresenter owner)
    {
        this.owner = owner;
    }

    public final boolean isRefreshReady()
    {
        return owner.listLayout.isListAtTop();
    }

    public final void onRefresh()
    {
        if (NetworkUtils.isNetworkAvailable(owner.context))
        {
            // A running load-more is cancelled so only the refresh result arrives, and the
            // footer's load-more state is reset.
            if (owner.productLoader.isLoadingMore())
            {
                owner.productLoader.cancelLoad();
                // Reset the load more state
                owner.listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
            }

            owner.productLoader.pullToRefresh();
        }
        else
        {
            // Offline: the red failure banner shows for 2000 ms and the pull indicator closes at
            // once, since no load will call back.
            owner.remindView.setBackgroundResource(R.color.pull_refresh_remind_red_color);
            owner.remindView.setText(R.string.shopping_update_failed);
            owner.remindView.setVisibility(View.VISIBLE);
            owner.handler.removeCallbacks(owner.hideRemindRunnable);
            owner.handler.postDelayed(owner.hideRemindRunnable, 2000);
            owner.listLayout.getPullListLayout().finishRefresh();
        }
    }
}
