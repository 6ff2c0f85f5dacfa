/*
 * Scrolls the list to the top on click. When scrollToTopIfNeeded returns false and both views
 * exist, it jumps to row 0 and resets the pull-refresh layout.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {
	private final ShoppingHomeFragment host;

	/* package */ScrollTopClickListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!host.scrollToTopIfNeeded() && host.listView != null && host.pullRefreshLayout != null) {
			host.listView.setSelection(0);
			host.pullRefreshLayout.resetPosition();
		}
	}
}
