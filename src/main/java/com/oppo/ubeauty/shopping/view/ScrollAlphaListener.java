package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

/**
 * Fades the home fragment's status-bar title while the pull-to-refresh layout is being pulled.
 */
final class ScrollAlphaListener implements PullToRefreshLayout.PullOffsetListener {

    final ShoppingHomeFragment host;

    ScrollAlphaListener(ShoppingHomeFragment owner) {
        host = owner;
    }

    @Override
    public final void onOffsetChanged(int max, int offset) {
        if (((StatisticsUtil.isOppoV3()) && (null != host.statusbarTitleLayout))) {
            if (max > 0 && offset > 0) {
                // The pull fraction is capped at 1; offset 50 of max 200 gives 0.25, so alpha
                // becomes 0.75.
                float alpha = Math.min(1, (float) offset
                        / (float) max);
                host.statusbarTitleLayout.setAlpha(1 - alpha);
            }
        }
    }
}
