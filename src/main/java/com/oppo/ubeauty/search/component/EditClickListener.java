/*
 * Reacts to a tap on the search field by removing the hint, so the placeholder disappears while
 * typing. It reloads the saved history when the field is empty.
 */
package com.oppo.ubeauty.search.component;

import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.search.util.ActivityHelper;

final class EditClickListener implements View.OnClickListener {

    final SearchMainActivity activity;

    EditClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEditText.setHint("");
        String editStr = activity.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(editStr)) {
            // Only activity.historyList is replaced here; the history adapter keeps its own list
            // until onResume calls setItems.
            activity.historyList = ActivityHelper.loadHistory(activity);
        }
    }
}
