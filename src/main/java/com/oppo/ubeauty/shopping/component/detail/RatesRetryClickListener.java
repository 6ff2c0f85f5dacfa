/*
 * Click listener that retries loading reviews by calling the activity's loadRates again.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

final class RatesRetryClickListener implements View.OnClickListener {

	final ShoppingProductMoreRatesActivity	activity;

	RatesRetryClickListener(
			ShoppingProductMoreRatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadRates();
	}

}
