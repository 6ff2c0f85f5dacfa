/*
 * Answers ListViewForBanner's intercept query from the host fragment's list and header state.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.view.ListViewForBanner;

final class BannerTouchFilter implements ListViewForBanner.InterceptTouchCallback {
	private final ShoppingHomeFragment host;

	/* package */BannerTouchFilter(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	// ---------------------------------------------------------------
	// Implements of/for super-interface/class

	@Override
	public final boolean intercept(int last, int curr, int currX, int currY) {
		// True when the list has no children, is scrolled past its first item, or the banner
		// reports visible at currX, or when the X/Y gap is more than three times the change from
		// last to curr; for example, last 10 and curr 12 give a threshold of 6.
		return host.listView.getChildCount() == 0 || host.listView.getFirstVisiblePosition() != 0
				|| host.headerLayout.isBannerVisible(currX) || Math.abs(currX - currY) > 3 * Math.abs(last - curr);
	}
}
