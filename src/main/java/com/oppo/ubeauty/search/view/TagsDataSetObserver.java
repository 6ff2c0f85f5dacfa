/*
 * Keeps a SearchTagsView in step with its adapter when the data set changes. It drops the old
 * tags, trims cached child views beyond the new count and updates itemCount. It then clears a
 * selection that no longer fits and redraws.
 */
package com.oppo.ubeauty.search.view;

import android.database.DataSetObserver;

final class TagsDataSetObserver extends
	DataSetObserver {

	final SearchTagsView tagsView;
	
	TagsDataSetObserver(SearchTagsView tagsView) {
		this.tagsView = tagsView;
	}

	@Override
	public void onChanged() {
		 // 清除旧数据
		tagsView.tags.clear(); 
		
		// 删除已显示的View,放入缓存移除与adapter不对应的view
		tagsView.cacheChildViews();
		
		final int childCount = tagsView.getChildCount();
		final int adapterCount = tagsView.adapter.getCount();
		// Example: with 5 children and 3 adapter items, cached entries 4 and then 3 are removed.
		// Going from the end keeps the earlier indexes valid.
		if (childCount > 0  && childCount > adapterCount) {
			for (int i = childCount - 1; i >= adapterCount; i--) {
				tagsView.childViews.remove(i);
			}
		}
		
		// 重置标签总数
		tagsView.itemCount = tagsView.adapter.getCount(); 

        // 原有数据选择下标失效
        if (tagsView.selectedIndex >= tagsView.itemCount) {
        	tagsView.resetSelection();
        	
			final int l = tagsView.childViews.size();
			for (int i = 0; i < l; ++i) {
				tagsView.childViews.get(i).setSelected(false);
			}
        }
		
		// 重绘与显示
		tagsView.invalidate();
		tagsView.requestLayout();

		super.onChanged();
		
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}

}
