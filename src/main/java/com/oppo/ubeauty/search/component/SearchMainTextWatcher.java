/*
 * Reacts to each edit of the search box. Blank or whitespace-only text hides the clear button,
 * reloads the history list and swaps the association panel back to the recommendation panel. Any
 * other text shows the clear button and passes the text to the activity's search handler.
 */
package com.oppo.ubeauty.search.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.oppo.ubeauty.search.util.ActivityHelper;

final class SearchMainTextWatcher implements
	TextWatcher {

	final SearchMainActivity activity;
	
	SearchMainTextWatcher(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (null != s) {
			// The hint is blanked on every edit and restored only in the blank-text branch.
			activity.searchEditText.setHint("");
			
			// Trimming makes input such as "  " count as empty.
			if ("".equals(s.toString().trim())) {
				activity.clearButton.setVisibility(View.GONE);

				// 得到最新历史记录列表
				activity.historyList = ActivityHelper.loadHistory(activity);

				if (true == activity.associationContainer.isShown()) {
					activity.recommendContainer.setVisibility(View.VISIBLE);
					activity.associationContainer.setVisibility(View.GONE);	
				}
				
				activity.searchEditText.setHint(this.activity.searchHint);
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
				activity.onSearchTextChanged(s);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
