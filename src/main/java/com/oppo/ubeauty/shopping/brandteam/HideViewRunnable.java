/*
 * When run, sets the controller's remind view to GONE (8), and does nothing if that view is null.
 */
package com.oppo.ubeauty.shopping.brandteam;

final class HideViewRunnable implements Runnable {
    final BrandTeamListController presenter;

    HideViewRunnable(BrandTeamListController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.remindView != null) {
            presenter.remindView.setVisibility(8);
        }
    }
}
