/*
 * Closes the search screen when the back icon is tapped; the activity's finish override hides the
 * soft keyboard first.
 */
package com.oppo.ubeauty.search.component;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final SearchMainActivity activity;

    BackClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
