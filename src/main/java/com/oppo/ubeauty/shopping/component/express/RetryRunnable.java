/*
 * Shows the offline state for the order-detail fetch, with a network-error toast, then the loading
 * spinner hidden and a retry view wired to RetryClickListener.
 */
package com.oppo.ubeauty.shopping.component.express;

import com.oppo.ubeauty.R;

final class RetryRunnable implements Runnable {

	final OrderExpressActivity activity;

	RetryRunnable(OrderExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The toast appears only if messageHelper already exists, which happens only in
		// loadExpress's not-logged-in branch.
		if (activity.messageHelper != null) {
			activity.messageHelper.showResource(R.string.net_error);
		}
		if (activity.loadingView != null && activity.loadingView.isLoading()) {
			activity.loadingView.hideAll();
		}
		if (activity.loadingView != null) {
			activity.loadingView.showRetry(new RetryClickListener(activity));

		}
	}
}
