/*
 * Follows the curtain ad's scroll, show and hide events. It tints the overlay behind the curtain,
 * fades the status bar background, and drops the host handler's pending message 10 once the
 * curtain is shown.
 */
package com.oppo.ubeauty.shopping.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.CurtainADView;

final class CurtainAdListener implements CurtainADView.ScrollListener {
	private final ShoppingHomeFragment host;
	private final ImageView curtainView;

	/* package */CurtainAdListener(ShoppingHomeFragment fragment, ImageView imageView) {
		host = fragment;
		curtainView = imageView;
	}

	// ----------------------------------------------------------------
	// Implements of/for super-class

	@Override
	public final void onScrolled(int alpha, double percent) {
		if (curtainView != null) {
			curtainView.setVisibility(View.VISIBLE);
			// The alpha passed in becomes the overlay's black tint, so 0 is transparent and 255 is
			// fully black.
			curtainView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
		}

		if (StatisticsUtil.isOppoV3() 
				&& host.statusBgView != null && percent <= 1 
				&& percent >= 0 && host.headerAlpha != 1) {
			// Blends from the header's alpha toward 1 by percent; headerAlpha 0.4 with percent 0.5
			// gives 0.7. A result outside 0..1 falls back to 1.
			float alphaTmp = (float) (host.headerAlpha + (1 - host.headerAlpha) * percent);
			host.statusBgView.setAlpha(alphaTmp >= 0 && alphaTmp <= 1 ? alphaTmp : 1);
		}

		host.updateStatusBarAlpha(true);
	}

	@Override
	public final void onCurtainShown() {
		if (host.handler != null && host.handler.hasMessages(10)) {
			host.handler.removeMessages(10);
		}
	}

	@Override
	public final void onCurtainHidden() {
		host.updateStatusBarAlpha(false);
		if (curtainView != null) {
			curtainView.setVisibility(View.GONE);
		}
	}
}
