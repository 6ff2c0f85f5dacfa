/*
 * Decides when the delivery list may be pulled to refresh and starts that refresh. The pull is
 * allowed only while the first row is at position 0 and its top edge has not scrolled above the
 * list. A refresh while offline or before any loader exists closes the indicator at once. A
 * running load-more is cancelled and the footer reset before loading afresh.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.view.View;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class PullRefreshCallback implements RefreshCallback {

	final ExpressListController controller;

	PullRefreshCallback(ExpressListController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean isRefreshReady() {
		boolean canRefresh = false;
		if (controller.listView != null
				&& controller.listView.getFirstVisiblePosition() == 0) {
			View topView = controller.listView.getChildAt(0);
			// A negative top means the first row is partly scrolled off; an empty list has no
			// child, so it is never ready.
			if (topView != null && topView.getTop() >= 0) {
				canRefresh = true;
			}
		}
		return canRefresh;
	}

	@Override
	public final void onRefresh() {
		if (!NetworkUtils.isNetworkAvailable(controller.context)
				|| controller.loader == null) {
			controller.pullLayout.onRefreshComplete();
			return;
		}
		if (controller.loader.isLoadingMore()) {
			controller.loader.cancelTask();
			controller.loadMoreHelper.refresh();
		}
		controller.loader.load();
	}
}
