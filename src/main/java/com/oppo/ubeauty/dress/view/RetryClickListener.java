/*
 * On click, reloads the layout's stored currentUrl, which shows the error text again if that URL
 * is empty.
 */
package com.oppo.ubeauty.dress.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	
	final DressWebViewLayout layout;
	
	RetryClickListener(final DressWebViewLayout layout){
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.loadUrl(layout.currentUrl);
	}
}
