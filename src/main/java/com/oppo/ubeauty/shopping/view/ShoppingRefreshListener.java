/*
 * Refreshes the host fragment's ad views each time AdvertManager reports that adverts have loaded.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.model.AdvertManager;

final class ShoppingRefreshListener implements AdvertManager.AdvertListener {
	private final ShoppingHomeFragment host;

	/* package */ShoppingRefreshListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	// -----------------------------------------------------------
	// Implements of/for parent-class

	@Override
	public final void onAdvertLoaded() {
		host.refreshAdViews();
	}
}
