/*
 * Fills the notification list through PagedListLoader's hooks: createRequestParams builds each
 * request, onDataLoaded updates the adapter and layout, and hasData reports whether the adapter
 * holds rows. A refresh restarts at offset 0. Load-more continues from nextOffset and passes the
 * last shown notification's id. The adapter is created on the first non-empty refresh and reused
 * after that.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.view.product.NotifyAdapter;
import com.oppo.ubeauty.usercenter.view.product.SystemNotifyAdapter;
import com.oppo.ulike.shopping.model.UserNotify;

import java.util.List;

/**
 * Pages user notifications into a pull-to-refresh list; a pageSize of 13 selects
 * SystemNotifyAdapter.
 */
public final class UserNotifyListHelper extends PagedListLoader<UserNotify> {
	/**
	 * The default 11 is always replaced by the constructor argument.
	 */
	private int pageSize = 11;
	private NotifyAdapter adapter;
	private int nextOffset = 0;

	public UserNotifyListHelper(Context context, ToastHelper toast,
			int pageSize) {
		super(context, toast);
		this.pageSize = pageSize;
	}

	@Override
	protected final PagedListLoader.RequestParams createRequestParams(LoadType loadType) {
		// Load types other than refresh and load-more return null params.
		PagedListLoader.RequestParams params = null;
		if (loadType == LoadType.PULL_TO_REFRESH) {
			params = new PagedListLoader.RequestParams();
			params.offset = 0;
			params.pageSize = this.pageSize;
			params.timestamp = 0L;
		} else if (loadType == LoadType.LOAD_MORE) {
		  List<UserNotify> notifies = null;
			params = new PagedListLoader.RequestParams();
			params.offset = this.nextOffset;
			params.pageSize = this.pageSize;
			params.timestamp = 0L;
			if (this.adapter != null) {
				notifies = this.adapter.getNotifies();
			}
			// Continue after the last loaded notification
			if (ListUtils.isEmpty(notifies)) {
				params.lastId = 0;
			} else {
				// Example: if the adapter shows ids 7, 5 and 3, lastId becomes 3, the last in
				// adapter order rather than the smallest.
				params.lastId = notifies.get(notifies.size() - 1).getNotifyID();
			}
		}
		return params;
	}

	@Override
	protected final void onDataLoaded(LoadType loadType, PagedListLoader.RequestParams params, List<UserNotify> notifies,
			int loadedCount, boolean success, boolean hasNext) {
		if ((params != null) && (success)) {
			// Example: a load sent at offset 22 that returns 11 items sets nextOffset to 33. A
			// failed load leaves it unchanged.
			this.nextOffset = (params.offset + loadedCount);
		}
		switch (loadType) {
		case PULL_TO_REFRESH:
		  boolean hasMore = false;
			// An empty refresh leads to one of two outcomes below. With no next page, it clears
			// the adapter and shows the empty view. Otherwise it keeps existing rows and reports a
			// failed refresh, or shows retry if there are none.
			if (ListUtils.isEmpty(notifies)) {
				hasMore = false;
			} else {
				if (this.adapter == null) {
					if (pageSize == 13) {
						adapter = new SystemNotifyAdapter(context,
								notifies);
					} else {
						adapter = new NotifyAdapter(context,
								notifies);
					}
					this.listLayout.getContentListView().setAdapter(this.adapter);
				} else {
					this.adapter.replaceNotifies(notifies);
				}
				this.listLayout.getPullListLayout().onRefreshComplete();
				this.listLayout.getLoadMoreHandler().setHasMore(hasNext);
				hasMore = true;
			}
			if (hasMore) {
				this.listLayout.showContent();
			} else if (!hasNext) {
				if ((hasData()) && (this.adapter != null)) {
					this.adapter.clear();
				}
				this.listLayout.showLoading();
				this.listLayout.getLoadingView().showEmpty();
			} else {
				if (hasData()) {
					onRefreshFailed();
					this.listLayout.getPullListLayout().onRefreshComplete();
				} else {
					this.listLayout.showLoading();
					this.listLayout.getLoadingView().showRetry();
				}
			}
			break;
		case LOAD_MORE:
			if (ListUtils.isEmpty(notifies)) {
				// An empty page shows the reload footer only when the load failed and more pages
				// remain; otherwise it just updates hasMore.
				if ((hasNext) && (!success)) {
					this.listLayout
							.getLoadMoreHandler()
							.showFailed(R.string.loadmore_failed_click_reload);
				} else {
					this.listLayout.getLoadMoreHandler().setHasMore(hasNext);
				}
			} else {
				if (this.adapter != null) {
					this.adapter.appendNotifies(notifies);
					this.listLayout.getLoadMoreHandler().setHasMore(hasNext);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final boolean hasData() {
		return (this.adapter != null) && (this.adapter.getCount() > 0);
	}
}
