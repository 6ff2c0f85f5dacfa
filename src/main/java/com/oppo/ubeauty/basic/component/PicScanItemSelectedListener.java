/*
 * Keeps the picture scan activity's current index and page indicator in step with the selected
 * item, and hides the title on every selection change.
 */
package com.oppo.ubeauty.basic.component;

import android.view.View;
import android.widget.AdapterView;

final class PicScanItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final MessagePicScanActivity activity;
	
	PicScanItemSelectedListener(MessagePicScanActivity msgPicActivity) {
		this.activity = msgPicActivity;
	}
	@Override
    public final void onItemSelected(AdapterView<?> adapterView, View convertView, int position, long id) {
        activity.titleView.setVisibility(View.GONE);
        activity.picIndex = position;
        int length = activity.picPaths.length;
        // The indicator is one-based: position 0 of 5 pictures shows 1/5. picPaths must be
        // non-null here because its length is read directly.
        activity.currentPageView.setText(position + 1 + "/" + length);
    }

	@Override
    public final void onNothingSelected(AdapterView<?> parent) {
        activity.titleView.setVisibility(View.GONE);
	}
	
}
