/*
 * Retries after a failed load. The loading view switches from its error state back to loading,
 * then the loader runs a pull-to-refresh.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

/**
 * Reload click listener when load data failed.
 */
final class ReloadClickListener implements View.OnClickListener {
    final /* synthetic */ WaterFallController host;

    ReloadClickListener(WaterFallController waterFallController) {
        host = waterFallController;
    }

    @Override
    public final void onClick(View v) {
        host.listLayout.getLoadingView().showLoading();
        host.loader.pullToRefresh();
    }
}
