/*
 * Toggles the picture title on item clicks in the picture scan activity, reading and writing that
 * activity's titleView and picTitles fields directly.
 */
package com.oppo.ubeauty.basic.component;

import android.view.View;
import android.widget.AdapterView;

final class PicScanItemClickListener implements AdapterView.OnItemClickListener {

	final MessagePicScanActivity activity;	
	
	PicScanItemClickListener (MessagePicScanActivity msgPicActivity) {		
		this.activity = msgPicActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,
			final View view, int position, long id) {
	        // A GONE title is shown with the clicked position's text only when titles exist; a
	        // VISIBLE one is hidden; an INVISIBLE title is left unchanged.
	        if ((activity.titleView.getVisibility() == View.GONE)
	                && (activity.picTitles != null)) {   
	        	activity.titleView.setVisibility(View.VISIBLE);
	        	activity.titleView.setText(activity.picTitles[position]);
	        }  else if (activity.titleView.getVisibility() == View.VISIBLE) {    	
	        	activity.titleView.setVisibility(View.GONE);
	        }
	}
	
}
