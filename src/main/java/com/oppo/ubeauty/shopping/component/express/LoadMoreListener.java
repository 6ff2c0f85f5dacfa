/*
 * Handles the list's load-more request. When online, a refresh still in progress is cancelled and
 * its pull indicator closed, so only the load-more request stays active, then the next page is
 * requested. When offline, the footer is reset.
 */
package com.oppo.ubeauty.shopping.component.express;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.myorder.PullLoadController;

final class LoadMoreListener implements PullLoadController.LoadMoreCallback {

	final ExpressListController controller;
	
	LoadMoreListener(ExpressListController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onLoadMore() {
		if(NetworkUtils.isNetworkAvailable(controller.context)){
			if(controller.getLoader().isRefreshing()) {
				controller.getLoader().cancelTask();
				controller.pullLayout.onRefreshComplete();
			}
			controller.getLoader().loadMore();
		} else {
			if(controller.loadMoreHelper != null) {
				controller.loadMoreHelper.resetFooter();
			}
		}		
	}
}
