/*
 * Hides the filter panel when its OK button is tapped. Nothing here clears selectedTag, so the
 * chosen range is kept.
 */
package com.oppo.ubeauty.search.view;

import android.view.View;

final class FilterOkClickListener implements
	View.OnClickListener {

	final SearchFilterView filterView;
	
	FilterOkClickListener(SearchFilterView filterView) {
		this.filterView = filterView;
	}
	
	@Override
	public void onClick(View arg0) {
		/*隐藏筛选条件部件*/

		if (filterView.okListener != null) {
			SearchFilterView.OnButtonOkListener listener = filterView.okListener;
			String tag = filterView.selectedTag;
		}
		
		filterView.setVisibility(View.GONE);
	}
}
