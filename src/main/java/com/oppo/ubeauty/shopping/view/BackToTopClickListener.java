/*
 * Hides the back-to-top view after a click, but only when the view's showCallback exists and its
 * handleBack returns true; otherwise the view stays as it is.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

/**
 * 返回顶部的点击响应
 */
final class BackToTopClickListener implements View.OnClickListener {
	private final BackToTopView backToTop;

	/* package */BackToTopClickListener(BackToTopView view) {
		backToTop = view;
	}

	@Override
	public final void onClick(View v) {
		if (backToTop.showCallback != null && backToTop.showCallback.handleBack()) {
			backToTop.setVisibility(View.INVISIBLE);
		}
	}
}
