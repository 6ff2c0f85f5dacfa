/*
 * Reacts to list scrolling for the shopping home fragment. Every scroll updates module state and
 * notifies the adapter, and scroll-state changes drive the status bar alpha, the refresh of
 * visible items and the back-to-top button.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.ViewGroup;

import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

final class PullRefreshListener extends ScrollStateRefreshListener {
	private final ShoppingHomeFragment host;

	/* package */PullRefreshListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onScrollStateChanged(ViewGroup view, int state) {
		if (view != null) {
			// In a state the adapter handles, a pending scroll-to-top runs now and its queued
			// message 16 is dropped, and back-to-top shows only away from the top. In other states
			// updateStatusBarAlpha gets true.
			if (host.adapter.isScrollStateHandled(state)) {
				if (host.pendingScrollToTop) {
					host.handler.removeMessages(16);
					host.scrollToTopIfNeeded();
				}
				host.updateStatusBarAlpha(false);
				host.refreshVisibleItems();

				if (!host.isNearTop()) {
					((MainShoppingActivity) host.getActivity()).showBackToTop();
				}
			} else {
				host.updateStatusBarAlpha(true);
			}
		}
	}

	@Override
	public final void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		host.updateModuleState(false);
		host.adapter.onScrolled();
	}
}
