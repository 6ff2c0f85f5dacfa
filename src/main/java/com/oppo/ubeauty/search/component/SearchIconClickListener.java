/*
 * Runs a search when the search icon is tapped. It logs the action, trims the field and searches
 * the typed text, or the intent's hint when the field is empty. It shows a toast when neither
 * exists. A chosen keyword is always saved to history before performSearch opens the results.
 */
package com.oppo.ubeauty.search.component;

import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.search.util.ActivityHelper;

final class SearchIconClickListener implements View.OnClickListener {

    final SearchMainActivity activity;

    SearchIconClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsTracker.trackUserAction(activity, "", "8");
        String searchText = activity.searchEditText.getText().toString().trim();
        // Example: typing "  mask " searches "mask"; only spaces with hint "toner" searches
        // "toner"; only spaces and no hint shows the toast.
        if (searchText == null || "".equals(searchText)) {
            if (TextUtils.isEmpty(activity.searchHint)) {
                ToastHelper tipDialog = new ToastHelper(activity);
                tipDialog.showResource(R.string.search_products_must_input_keyword);
            } else {
                StatisticsUtil.sendEvent(activity, "search_click_search_with_config");
                ActivityHelper.saveHistory(activity, activity.searchHint);
                activity.performSearch(activity.searchHint);
            }
        } else {
            StatisticsUtil.sendEvent(activity, "search_click_search_has_content");
            ActivityHelper.saveHistory(activity, searchText);
            activity.performSearch(searchText);
        }
    }
}
