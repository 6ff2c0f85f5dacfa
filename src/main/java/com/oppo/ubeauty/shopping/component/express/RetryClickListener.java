/*
 * Retry-button handler for the order-detail fetch: it hides the loading view, then calls
 * loadExpress, which shows it again as loading.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final OrderExpressActivity activity;

	RetryClickListener(OrderExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loadExpress();
	}
}
