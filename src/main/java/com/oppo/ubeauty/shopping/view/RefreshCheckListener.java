/*
 * Shows the host's floating notice once the share config has loaded, and always returns true to
 * the ConfigLoadListener caller.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;

final class RefreshCheckListener implements BeautyShareConfigManager.ConfigLoadListener {
	private final ShoppingHomeFragment host;

	/* package */RefreshCheckListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	// -----------------------------------------------------------
	// Implements of/for parent-class

	@Override
	public final boolean onConfigLoaded() {
		host.showFloatingNotify();
		return true;
	}
}
