/*
 * Disables the activity's save and share buttons when a picture starts loading and re-enables them
 * when loading finishes; any button that is null is skipped.
 */
package com.oppo.ubeauty.basic.component;

import com.oppo.ubeauty.basic.view.PicScanImageView;

final class PicScanZoomListener implements PicScanImageView.PictureLoadStateListener {

	final MessagePicScanActivity activity;
	
	PicScanZoomListener(MessagePicScanActivity msgPicActivity) {		
		this.activity = msgPicActivity;
	}
	
	@Override
	public final void onLoadStart() {		
		if (activity.saveButton != null) {
			activity.saveButton.setEnabled(false);
		}
		
		if (activity.shareButton != null) {
			activity.shareButton.setEnabled(false);
		}		
	}

	@Override
	public final void onLoadFinish() {	
		if (activity.saveButton != null) {
			activity.saveButton.setEnabled(true);
		}
		
		if (activity.shareButton != null) {
			activity.shareButton.setEnabled(true);
		}
	}
	
}
