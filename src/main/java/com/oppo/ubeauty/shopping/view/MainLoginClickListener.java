/*
 * Without a network, a click only calls tryLoadModules; with a network, it shows the header's
 * loading state and queues message 3 on the host handler.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.basic.util.NetworkUtils;

final class MainLoginClickListener implements View.OnClickListener {
	private final ShoppingHomeFragment host;

	/* package */MainLoginClickListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	// -----------------------------------------------------------
	// Implements of/for parent-class

	@Override
	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(host.activity)) {
			host.tryLoadModules();
		} else {
			host.headerLayout.refreshLoading();
			int delay = 0;
			// With no modules yet, message 5 goes out first and message 3 follows 200 ms later;
			// otherwise message 3 is sent at once. Removing earlier copies keeps repeated clicks
			// from queuing duplicates.
			if (!host.headerLayout.hasModules()) {
				host.handler.removeMessages(5);
				host.handler.sendEmptyMessage(5);
				delay = 200;
			}
			host.handler.removeMessages(3);
			host.handler.sendEmptyMessageDelayed(3, delay);
		}
	}
}
