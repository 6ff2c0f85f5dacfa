/*
 * Click handler for the retry prompt shown after a failed first load. It restarts the loading
 * animation and asks the loader for a fresh pull-to-refresh.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final ShoppingListController controller;

    RetryClickListener(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.listLayout.getLoadingView().startLoading();
        controller.productLoader.pullToRefresh();
    }
}
