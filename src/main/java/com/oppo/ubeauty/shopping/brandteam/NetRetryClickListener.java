/*
 * Handles the retry button shown by showRetryState. With a network, it switches back to the
 * loading state and refreshes through the shared loader. Without one, it only shows an error toast
 * and leaves the retry view in place.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;

final class NetRetryClickListener implements View.OnClickListener {
    final BrandTeamContentLayout owner;

    NetRetryClickListener(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.owner.getContext())) {
            this.owner.showLoadingState();
            this.owner.getModel().refresh();
            return;
        }
        this.owner.toast.showResource(R.string.net_error);
    }
}
