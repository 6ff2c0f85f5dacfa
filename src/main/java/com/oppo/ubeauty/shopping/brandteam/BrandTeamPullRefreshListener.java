/*
 * Decides when the brand list may start a pull-to-refresh. When it may, the refresh runs through
 * the owner's shared BrandLoader; when offline, it ends at once with a red failure banner.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class BrandTeamPullRefreshListener implements RefreshCallback {
    final BrandTeamContentLayout owner;

    BrandTeamPullRefreshListener(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isRefreshReady() {
        // Refresh is allowed only when the first row is at the first visible position and its top
        // edge is not scrolled above the list, so a partly scrolled list never triggers it.
        if (this.owner.listView == null) {
            return false;
        }
        if (this.owner.listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View topView = this.owner.listView.getChildAt(0);
        if (topView == null || topView.getTop() < 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void onRefresh() {
        Context context = this.owner.getContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A running load-more is cancelled first, so only the refresh is in flight on the
            // shared loader.
            if (this.owner.getModel().isLoadingMore()) {
                this.owner.getModel().cancelLoad();
            }
            this.owner.getModel().refresh();
            return;
        }
        // Offline, the pull animation ends immediately and the failure banner is shown for 1500
        // ms.
        this.owner.refreshLayout.onRefreshComplete();
        this.owner.showRemind(R.string.shopping_update_failed);
    }
}
