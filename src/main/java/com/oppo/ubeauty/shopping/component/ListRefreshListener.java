/*
 * Pull-to-refresh callback for WaterFallController. Online, it aborts any load-more in progress
 * and starts loader.pullToRefresh. Offline, it shows a red failure notice for 2000 ms and closes
 * the pull header.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class ListRefreshListener implements RefreshCallback {
    final WaterFallController owner;

    ListRefreshListener(WaterFallController context) {
        this.owner = context;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            if (owner.loader.isLoadingMore()) {
                owner.loader.abortTask();
                owner.listLayout.getLoadMoreHandler().resetLoadMoreEnabled();
            }
            owner.loader.pullToRefresh();
        } else {
            owner.title.setBackgroundResource(R.color.pull_refresh_remind_red_color);
            owner.title.setText(R.string.shopping_update_failed);
            owner.title.setVisibility(View.VISIBLE);
            // Removing hideRunnable before posting it restarts the 2000 ms countdown if a notice
            // is already showing.
            owner.handler.removeCallbacks(owner.hideRunnable);
            owner.handler.postDelayed(owner.hideRunnable, 2000);
            owner.listLayout.getPullListLayout().onRefreshComplete();
        }
    }

    @Override
    public final boolean isRefreshReady() {
        return owner.listLayout.isListAtTop();
    }
}
