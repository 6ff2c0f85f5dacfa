/*
 * Runnable that moves the order detail screen into its network-error state. It closes any visible
 * progress dialog and turns the loading view into a retry button that reloads the detail.
 */
package com.oppo.ubeauty.shopping.component.myorder;

final class DetailRefreshTask implements Runnable {

    final MyOrderDetailActivity activity;

    DetailRefreshTask(MyOrderDetailActivity loadDetailActivity) {
        this.activity = loadDetailActivity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (this.activity.loadingView != null) {
            this.activity.loadingView.showRetry(new RetryClickListener(this.activity));
        }
        // Called even when there is no loading view, so the error notice is shown in either case.
        this.activity.showNetworkError();
    }
}
