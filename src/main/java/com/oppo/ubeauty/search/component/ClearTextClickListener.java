/*
 * Handles the clear button in the search field. It first returns from the association results to
 * the recommendation area if they are showing, then empties the field and restores the intent's
 * hint.
 */
package com.oppo.ubeauty.search.component;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    final SearchMainActivity activity;

    ClearTextClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only switches containers when suggestions are visible, so tapping clear on the
        // recommendation view just empties the text.
        if (activity.associationContainer.isShown()) {
            activity.recommendContainer.setVisibility(View.VISIBLE);
            activity.associationContainer.setVisibility(View.GONE);
        }
        activity.searchEditText.setText("");
        activity.searchEditText.setHint(activity.searchHint);
    }
}
