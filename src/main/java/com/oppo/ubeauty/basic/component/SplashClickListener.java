/*
 * Opens the splash link on tap, first removing any pending message 1 from the owner's handler so
 * it is not delivered after the click.
 */
package com.oppo.ubeauty.basic.component;

import android.view.View;

final class SplashClickListener implements android.view.View.OnClickListener {
	final MainEnterController owner;
	final String url;	
	final String title;
	
	SplashClickListener (final MainEnterController owner, 
			final String url, final String title) {
		this.owner = owner;
		this.url = url;
		this.title = title;
	}
	
	@Override
	public final void onClick(final View view) {
        owner.handler.removeMessages(1);
        owner.activity.openUrl(url, title);
	}
}
