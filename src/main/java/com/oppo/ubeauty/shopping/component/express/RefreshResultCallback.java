/*
 * Applies loader results to the controller's shared state. A pull-to-refresh result replaces the
 * tracking list. The first one creates the trace adapter and hooks the scroll listeners, and every
 * one puts a new trace item at index 2 and sets a fresh section adapter. A load-more result
 * appends entries or updates the footer. Failures reset the footer or, when nothing is shown yet,
 * bring up the retry view.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.ExpressInfo;

import java.util.ArrayList;
import java.util.List;

final class RefreshResultCallback implements ExpressInfoLoader.ExpressLoadCallback {

	final ExpressListController controller;
	
	RefreshResultCallback(ExpressListController controller){
		this.controller = controller;
	}
	
	@Override
	public final void onLoadFailed(LoadType refreshType) {
		if (refreshType == LoadType.LOAD_MORE) {
			controller.loadMoreHelper.resetFooter();
		}
		if (refreshType == LoadType.PULL_TO_REFRESH) {
			// With entries already on screen, a failed refresh only closes the indicator; with
			// none, the retry view replaces the list.
			if (controller.traceAdapter != null
					&& controller.traceAdapter.getCount() > 0) {
				controller.pullLayout.onRefreshComplete();
			} else {
				controller.loadingView.setVisibility(View.VISIBLE);
				controller.loadingView.showRetry(controller.createRetryListener());
			}
		}
	}

	@Override
	public final void onLoadResult(List<ExpressInfo> data,
			boolean change, boolean hasMore, LoadType refreshType) {
		if (controller.loadMoreHelper != null) {
			controller.loadMoreHelper.setHasMore(hasMore);
		}
		if (controller.loadingView != null) {
			controller.loadingView.hideAll();
		}
		controller.loadingView.setVisibility(View.INVISIBLE);
		if (refreshType == LoadType.PULL_TO_REFRESH) {
			List<ExpressInfo> list = data;
			// A null or empty result becomes a single placeholder entry carrying the no-trace
			// message, so the trace section still shows a row.
			if (ListUtils.isEmpty(list)) {
				// placeholder entry shown when there is no trace yet
				list = new ArrayList<ExpressInfo>();
				ExpressInfo info = new ExpressInfo();
				info.setExpressInfo(controller.context.getResources().getString(
						R.string.order_express_no_trace));
				// The add-time field holds this marker string in place of a real time.
				info.setAddTime("no_data_tag");
				list.add(info);
			}
			if (controller.traceAdapter == null) {
				controller.traceAdapter = new ExpressTraceAdapter(controller.context, list);
				controller.scrollWrapper = new ScrollStateRefreshListener(controller.traceAdapter);
				// Both listeners go into one registry, whose combined listener becomes the list's
				// scroll listener.
				controller.pullHelper.addListener(controller.scrollWrapper);
				controller.pullHelper.addListener(controller.loadMoreHelper);
				controller.listView.setOnScrollListener(controller.pullHelper.createScrollListener());
				// set(2, ...) needs at least three items; with fewer it throws
				// IndexOutOfBoundsException.
				controller.items.set(2, new ExpressItem(controller.orderId, "", "", "", null, list));
				// A new section adapter is set each time so the list rebinds with the new trace
				// item; traceAdapter itself is kept for later appends.
				controller.listAdapter = new ExpressDetailAdapter(
						controller.context, controller.items);
				controller.listView.setAdapter(controller.listAdapter);
			} else {
				controller.traceAdapter.setExpressList(list);
				controller.items.set(2, new ExpressItem(controller.orderId, "", "", "", null, list));
				controller.listAdapter = new ExpressDetailAdapter(
						controller.context, controller.items);
				controller.listView.setAdapter(controller.listAdapter);
			}
			controller.pullLayout.onRefreshComplete();
		} else {
			if (ListUtils.isEmpty(data)) {
				// An empty page with no more data ends paging; an empty page that still has more
				// only resets the loading footer.
				if (!hasMore) {
					controller.loadMoreHelper.setHasMore(hasMore);
				} else {
					controller.loadMoreHelper.resetLoading();
				}
			} else {
				// With no trace adapter yet, that is before any pull-to-refresh result, the
				// appended entries are dropped.
				if (controller.traceAdapter != null) {
					controller.traceAdapter.addExpressList(data);
					controller.loadMoreHelper.setHasMore(hasMore);
				}
			}
		}
	
	}
}
