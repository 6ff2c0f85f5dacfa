/*
 * Makes the home fragment's full-screen ad visible, shows it, and stores the ad's id under
 * key_has_show_app_board_adver.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ulike.shopping.model.AppAdver;

final class ShowBoardAdRunnable implements Runnable {

    final AppAdver adver;
    final ShoppingHomeFragment host;

    ShowBoardAdRunnable(ShoppingHomeFragment owner, AppAdver adver) {
        this.host = owner;
        this.adver = adver;
    }

    @Override
    public final void run() {
        host.screenAdView.setVisibility(View.VISIBLE);
        host.screenAdView.show();
        ShoppingHomeFragment.savePreferenceString(host, "key_has_show_app_board_adver", adver.getId());
    }
}
