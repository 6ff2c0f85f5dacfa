/*
 * Handles taps on the six price-range filter items and keeps the parent view's selectedTag in step
 * with how the items look. A tap on the item that is already chosen clears the tag and deselects
 * just that item. A tap on any other item stores its range and has the parent select it by its
 * 1-based position, deselecting the rest.
 */
package com.oppo.ubeauty.search.view;

import android.view.View;

import com.oppo.ubeauty.R;

final class FilterItemClickListener implements
	View.OnClickListener {

	final SearchFilterView filterView;
	
	FilterItemClickListener(SearchFilterView filterView) {
		this.filterView = filterView;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.my_item1: {
			
			// Example: with selectedTag "0-50", a second tap here sets it to "". The cast assumes
			// the clicked view is a SearchFilterEveryItemView.
			if("0-50".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "0-50";
				filterView.setButtonSelectedBackground(1);
			}
			
		}
			break;
		case R.id.my_item2: {
			if("50-100".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "50-100";
				filterView.setButtonSelectedBackground(2);
			}
		}
			break;
		case R.id.my_item3: {
			
			if("100-200".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "100-200";
				filterView.setButtonSelectedBackground(3);
			}
			
		}
			break;
		case R.id.my_item4: {
			
			if("200-500".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "200-500";
				filterView.setButtonSelectedBackground(4);
			}
			
		}
			break;
		case R.id.my_item5: {
			
			if("500-1000".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "500-1000";
				filterView.setButtonSelectedBackground(5);
			}
			
		}
			break;
		case R.id.my_item6: {
			
			// The stored tag "1000-" differs from the label this item shows, so code that reads
			// selectedTag must expect this form.
			if("1000-".equals(filterView.selectedTag)) {
				filterView.selectedTag = "";
				((SearchFilterEveryItemView)v).setViewSelected(false);;
			} else {
				filterView.selectedTag = "1000-";
				filterView.setButtonSelectedBackground(6);
			}
			
		}
			break;

		// Clicks from any other id change nothing.
		default: {
			
		}
			break;
		}
	}
	
}
