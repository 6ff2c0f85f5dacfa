package com.oppo.ubeauty.usercenter.component;

import android.content.Context;

import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.BasicPullListLayout;
import com.oppo.ulike.shopping.model.UserNotify;

import java.util.List;

/**
 * A ListPresenter under the names its subclasses use: request params carry the notification kind
 * as pageSize, and results arrive with a success and a has-next flag.
 */
public abstract class PagedListLoader<T> extends ListPresenter {
    protected final BasicPullListLayout listLayout;

    public PagedListLoader(Context context, ToastHelper toast) {
        super(context, toast);
        this.listLayout = this.view;
    }

    protected abstract RequestParams createRequestParams(LoadType loadType);

    protected abstract void onDataLoaded(LoadType loadType, RequestParams params, List<T> items, int loadedCount,
            boolean success, boolean hasNext);

    /**
     * A failed refresh keeps the items already shown.
     */
    protected void onRefreshFailed() {
        showCachedData();
    }

    @Override
    protected final LoadResult buildRequest(LoadType loadType) {
        RequestParams params = createRequestParams(loadType);
        if (params != null) {
            params.limit = params.pageSize;
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onLoadResult(LoadType loadType, LoadResult request, List<UserNotify> items, int dataSize,
            boolean isFromNetwork, boolean isFull) {
        onDataLoaded(loadType, (RequestParams) request, (List<T>) items, dataSize, isFromNetwork, isFull);
    }

    public static class RequestParams extends LoadResult {
        public int pageSize;
    }
}
