/*
 * Retry click for ShoppingContentView's loading view: it shows the loading state again and
 * restarts loading through loader.refresh.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class RetryClickListener3 implements View.OnClickListener {
    final ShoppingContentView owner;

    RetryClickListener3(ShoppingContentView insstance) {
        owner = insstance;
    }

	@Override
	public final void onClick(View v) {
        owner.loadingView.showLoading();
        owner.loader.refresh();
	}
}
