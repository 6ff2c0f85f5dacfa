/*
 * Drives the system notification list for ListPresenter by building the paging request for each
 * load type and applying results to the adapter and views. A pull-to-refresh asks from offset 0. A
 * load-more asks from the stored offset and the id of the last shown notification. Each network
 * result advances that offset by the number of items received.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.view.product.SystemNotifyListAdapter;
import com.oppo.ulike.shopping.model.UserNotify;

import java.util.ArrayList;
import java.util.List;

public final class UserNotifyListPresenter extends ListPresenter {
    private SystemNotifyListAdapter adapter;
    /**
     * When non-null, an empty refresh result is shown as an empty list instead of the loading
     * view's empty state.
     */
    private View emptyView;
    /**
     * Number of items fetched from the network so far, used as the offset of the next load-more
     * request.
     */
    private int offset = 0;
    
    public UserNotifyListPresenter(Context context, ToastHelper toast) {
        super(context, toast);
        this.adapter = new SystemNotifyListAdapter(this.context, this.toast);
    }
    
    @Override
    protected final LoadResult buildRequest(LoadType loadType) {
        LoadResult result = null;
        // limit is 1 and timestamp is 0 for both paged load types; any other load type returns
        // null.
        if (loadType == LoadType.PULL_TO_REFRESH) {
            result = new LoadResult();
            result.offset = 0;
            result.limit = 1;
            result.timestamp = 0;
        } else if (loadType == LoadType.LOAD_MORE) {
            result = new LoadResult();
            result.offset = this.offset;
            result.limit = 1;
            result.timestamp = 0;
            List<UserNotify> currentUserNotifys = null;
            if (this.adapter != null) {
                currentUserNotifys = this.adapter.getNotifies();
            }
            if (ListUtils.isEmpty(currentUserNotifys)) {
                // With nothing shown, lastId 0 is sent; otherwise the last notification's id marks
                // where the next page starts.
                result.lastId = 0;
            } else {
                result.lastId = currentUserNotifys.get(currentUserNotifys.size() - 1).getNotifyID();
            }
        }
        return result;
    }
    
    @Override
    protected final void onLoadResult(LoadType loadType, LoadResult request, List<UserNotify> items, int dataSize, boolean isFromNetwork, boolean isFull) {
        // Only network results move the offset. Example: a request at offset 20 that receives 10
        // items sets offset to 30, while cached results leave it unchanged.
        if (request != null && isFromNetwork) {
            this.offset = request.offset + dataSize;
        }
        switch (loadType) {
            case PULL_TO_REFRESH:
                // The list is shown when data arrived, or as an empty list when an empty view exists
                boolean isContentShown = false;
                if (!ListUtils.isEmpty(items)) {
                    isContentShown = true;
                } else if (this.emptyView != null) {
                    isContentShown = true;
                    // The null or empty result is replaced by an empty list, so the adapter is
                    // given a real list.
                    items = new ArrayList<>();
                }
                if (isContentShown) {
                    // The adapter is attached only once, so later refreshes keep it and just
                    // replace its rows.
                    if (this.view.getContentListView().getAdapter() != this.adapter) {
                        this.view.getContentListView().setAdapter(this.adapter);
                    }
                    this.adapter.replaceNotifies(items);
                    this.view.getPullListLayout().finishRefresh();
                    // Load-more stays enabled only while isFull is true.
                    this.view.getLoadMoreHandler().setLoadMoreEnabled(isFull);
                }
                if (isContentShown) {
                    this.view.showContent();
                    return;
                } else if (!isFull) {
                    if (hasData() && this.adapter != null) {
                        this.adapter.clear();
                    }
                    this.view.showLoading();
                    this.view.getLoadingView().showEmpty();
                    return;
                } else if (hasData()) {
                    showCachedData();
                    this.view.getPullListLayout().finishRefresh();
                    return;
                } else {
                    this.view.showLoading();
                    this.view.getLoadingView().showRetry();
                    return;
                }
            case LOAD_MORE:
                if (ListUtils.isEmpty(items)) {
                    // An empty cached result with isFull set reports a load-more failure with a
                    // reload hint. Any other empty result only sets whether more can be loaded.
                    if (isFull && !isFromNetwork) {
                        this.view.getLoadMoreHandler().onLoadMoreFinished(R.string.loadmore_failed_click_reload);
                        return;
                    } else {
                        this.view.getLoadMoreHandler().setLoadMoreEnabled(isFull);
                        return;
                    }
                } else if (this.adapter != null) {
                    this.adapter.appendNotifies(items);
                    this.view.getLoadMoreHandler().setLoadMoreEnabled(isFull);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
    
    @Override
    protected final boolean hasData() {
        // True only when an adapter exists and holds at least one row.
        return this.adapter != null && this.adapter.getCount() > 0;
    }
}
