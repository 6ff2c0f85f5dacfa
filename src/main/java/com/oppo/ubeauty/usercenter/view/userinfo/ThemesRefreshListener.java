/*
 * Drives pull-to-refresh for the themes list. isRefreshReady permits a pull only when the list
 * sits at its very top. onRefresh asks the model to refresh, or shows a network tip and ends the
 * pull.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

/**
 * Refresh listener
 * 
 */
final class ThemesRefreshListener implements RefreshCallback {

    ThemesRefreshListener(final OtherUserThemesContentView contentView) {
        owner = contentView;
    }

    @Override
    public final boolean isRefreshReady() {
        boolean isReady = false;
        // All three must hold: some rows exist, row 0 is first visible, and its top is exactly 0.
        // An empty list or a top of, say, -3 returns false.
        if ((owner.listView.getChildCount() > 0)
                && (owner.listView.getFirstVisiblePosition() == 0)) {
            isReady = true;
        }

        if (isReady) {
            if (owner.listView.getChildAt(0).getTop() != 0) {
                isReady = false;
            }
        }

        return isReady;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(owner.getContext())) {
            owner.model.refresh();
        } else {
            owner.showTip(R.string.net_error);
            // Completing the refresh here stops the spinner, because no load was started that
            // would end it.
            owner.refreshLayout.onRefreshComplete();
        }
    }

    private final OtherUserThemesContentView owner;
}
