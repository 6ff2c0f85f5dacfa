/*
 * Handles the pull-down gesture on the product list. A pull may start only while the list is
 * scrolled to its top. A refresh then asks the loader for fresh data, or, without a network,
 * flashes a red failure banner for two seconds and closes the header at once.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.res.Resources;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

final class PullRefreshListener implements RefreshCallback {

    final ShoppingListController controller;

    PullRefreshListener(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final boolean isRefreshReady() {
        return controller.listLayout.isListAtTop();
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(controller.context)) {
            // An in-flight page request is cancelled and the footer reset first, so a late page
            // cannot be appended to the refreshed list.
            if (controller.productLoader.isLoadingMore()) {
                //手动刷新前取消分页请求，清空分页handler的完成状态
                controller.productLoader.cancelLoad();
                controller.listLayout.getLoadMoreHandler().reset();
            }
            controller.productLoader.pullToRefresh();
        } else {
            Resources resource = controller.context.getResources();
            //无网络，给出提示
            controller.remindView.setBackgroundColor(resource.getColor(R.color.pull_refresh_remind_red_color));
            controller.remindView.setText(R.string.shopping_update_failed);
            controller.remindView.setVisibility(View.VISIBLE);
            controller.handler.removeCallbacks(controller.hideRemindRunnable);
            controller.handler.postDelayed(controller.hideRemindRunnable, 2000L);
            // No loader callback will come in this branch, so the header must be closed here or it
            // would stay in its refreshing state.
            controller.listLayout.getPullListLayout().onRefreshComplete();
        }
    }
}
