/*
 * Runs the controller's full load each time its view is tapped, with no network check of its own.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final BrandTeamListController presenter;

    ReloadClickListener(BrandTeamListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.load();
    }
}
