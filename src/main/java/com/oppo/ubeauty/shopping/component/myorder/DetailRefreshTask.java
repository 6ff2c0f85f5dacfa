package com.oppo.ubeauty.shopping.component.myorder;

/**
 * Refreshes the order detail first and then its express status.
 */
final class DetailRefreshTask implements Runnable {

    final MyOrderDetailActivity activity;

    DetailRefreshTask(MyOrderDetailActivity loadDetailActivity) {
        this.activity = loadDetailActivity;
    }

    @Override
    public final void run() {
        MyOrderDetailActivity.refreshOrderDetail(this.activity);
        MyOrderDetailActivity.refreshExpressStatus(this.activity);
    }
}
