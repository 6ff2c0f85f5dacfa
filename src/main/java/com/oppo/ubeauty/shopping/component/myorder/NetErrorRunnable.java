/*
 * Runnable posted after a failed delete attempt with no network; it shows the network-error toast
 * when the adapter's toast exists.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import com.oppo.ubeauty.R;

final class NetErrorRunnable implements Runnable {

    final MyOrderAdapter adapter;

    NetErrorRunnable(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (this.adapter.toast != null) {
            this.adapter.toast.showResource(R.string.net_error);
        }
    }
}
