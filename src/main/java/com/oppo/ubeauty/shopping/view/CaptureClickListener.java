/*
 * Starts the zxing CaptureActivity on each click. The intent uses the host's activity as its
 * context but is launched through the fragment's own startActivity.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

final class CaptureClickListener implements View.OnClickListener {
	private final ShoppingHomeFragment host;

	/* package */CaptureClickListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}

	// ---------------------------------------------------------
	// Implement or override

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), CaptureActivity.class);
		host.startActivity(intent);
	}
}
