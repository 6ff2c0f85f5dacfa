/*
 * Load-more callback for the reviews screen that starts the next page request on the activity's
 * RatesLoadTask. Without a network, it ends the load-more state with a tap-to-retry message
 * instead.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;

final class RatesLoadMoreListener implements LoadMoreController.LoadMoreCallback {

	final ShoppingProductMoreRatesActivity	activity;

	RatesLoadMoreListener(
			ShoppingProductMoreRatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		// 加载
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// A running task is cancelled and dropped before the new one replaces it, so the
			// activity holds only the newest request.
			if (activity.ratesTask != null && activity.ratesTask.isRunning()) {
				activity.ratesTask.cancel();
				activity.ratesTask = null;
			}
			activity.ratesTask = activity.new RatesLoadTask(activity,
					activity.outId, activity.userNumId);
			// Sends the product id and the activity's current page; the page value is not advanced
			// here.
			activity.ratesTask.execute(new Integer[] { activity.pid,
					activity.page });
		} else {
			if (activity.loadMoreController != null) {
				activity.loadMoreController
						.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
			}
		}
	}

}
