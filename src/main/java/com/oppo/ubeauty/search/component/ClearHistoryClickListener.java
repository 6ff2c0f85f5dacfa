/*
 * Handles the clear-history button. It logs an event, empties the history rows on screen, hides
 * the history section and its dividers, and erases the stored history.
 */
package com.oppo.ubeauty.search.component;

import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.search.util.ActivityHelper;

final class ClearHistoryClickListener implements View.OnClickListener {

    final SearchMainActivity activity;

    ClearHistoryClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.sendEvent(activity, "search_click_clear_button");
        // The history adapter is created only once onResume finds saved entries, hence the null
        // check.
        if (activity.historyAdapter != null) {
            activity.historyAdapter.clear();
        }
        activity.hideResultViews();
        // After this, loadHistory returns null, so the next onResume keeps the section hidden.
        ActivityHelper.clearHistory(activity);
    }
}
