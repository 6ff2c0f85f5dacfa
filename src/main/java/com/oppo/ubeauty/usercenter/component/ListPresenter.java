/*
 * Drives a pull-to-refresh notification list. The constructor wires the layout's refresh,
 * load-more, retry and loading-pull listeners back to this presenter. Each load asks the subclass
 * for a request, fetches that page off the main thread with getNotify, and hands the parsed result
 * back to the subclass. At most one LoadTask is tracked, and starting a load cancels the previous
 * one first.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.BasicPullListLayout;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.UserNotify;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * Pages user notifications (getNotify) into a pull-to-refresh list with load-more. Subclasses build
 * each request and show its result.
 */
public abstract class ListPresenter {
    Context context;
    ToastHelper toast;
    /**
     * Created here and exposed both to subclasses and through getView.
     */
    BasicPullListLayout view;
    private LoginCallback loginCallback;
    /**
     * The last started task, kept so release can cancel it; it is not cleared when the task ends.
     */
    private LoadTask loadTask;

    public ListPresenter(Context context, ToastHelper toast) {
        this.context = context;
        this.toast = toast;
        this.view = new BasicPullListLayout(context);
        this.view.setListViewOnRefreshLsn(new PullRefreshListener(this));
        this.view.setLoadMoreListener(new LoadMoreRetryListener(this));
        this.view.setReloadListener(new RetryClickListener(this));
        this.view.getLoadingView().setPullLoadingListener(new LoadingRefreshListener(this));
    }

    protected abstract LoadResult buildRequest(LoadType loadType);

    /**
     * isFromNetwork is false when the request failed; isFull is false once the server has no more
     * pages.
     */
    protected abstract void onLoadResult(LoadType loadType, LoadResult request, List<UserNotify> items, int dataSize,
            boolean isFromNetwork, boolean isFull);

    protected abstract boolean hasData();

    public final View getView() {
        return this.view;
    }

    public final void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * The first load: reports whether a user is stored, then refreshes.
     */
    public final void load() {
        if (this.loginCallback != null) {
            // Called before the loading panel shows; true when UserDao has a first user stored.
            this.loginCallback.onLoginResult(new UserDao(this.context).getFirstUser() != null);
        }
        showRefreshing();
    }

    public final void refresh() {
        reloadData();
    }

    public final void release() {
        if (this.loadTask != null) {
            // For a cancelled AsyncTask, onPostExecute is not run, so a dropped request never
            // reaches onLoadResult.
            this.loadTask.cancel(true);
        }
    }

    /**
     * Covers the list with the loading panel while the first page loads.
     */
    public final void showRefreshing() {
        this.view.showLoading();
        this.view.getLoadingView().showLoading();
        reloadData();
    }

    /**
     * Shows the items already loaded, or the retry panel when there are none.
     */
    public final void showCachedData() {
        if (hasData()) {
            this.view.showContent();
        } else {
            this.view.showLoading();
            this.view.getLoadingView().showRetry();
        }
    }

    final void reloadData() {
        startLoad(LoadType.PULL_TO_REFRESH);
    }

    final void loadMoreData() {
        startLoad(LoadType.LOAD_MORE);
    }

    private void startLoad(LoadType loadType) {
        // Cancels the running task first, so a refresh during a load-more keeps only the newer
        // result.
        release();
        // buildRequest runs on the calling thread and may return null; the task then reports a
        // failure.
        this.loadTask = new LoadTask(loadType, buildRequest(loadType));
        this.loadTask.execute();
    }

    public interface LoginCallback {
        void onLoginResult(boolean isLoggedIn);
    }

    final class LoadTask extends AsyncTask<Void, Void, ResponseObject<List<UserNotify>>> {
        private final LoadType loadType;
        private final LoadResult request;

        LoadTask(LoadType loadType, LoadResult request) {
            this.loadType = loadType;
            this.request = request;
        }

        @Override
        protected final ResponseObject<List<UserNotify>> doInBackground(Void... params) {
            if (this.request == null) {
                // A null request yields a null response, which onPostExecute treats like a failed
                // request.
                return null;
            }
            return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).getNotify(this.request.offset,
                    this.request.limit, this.request.timestamp);
        }

        @Override
        protected final void onPostExecute(ResponseObject<List<UserNotify>> response) {
            // No response or no status gives a null status, so neither comparison matches and the
            // load counts as failed.
            String status = response == null ? null : response.getStatus();
            boolean noMore = ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status);
            // Example: STATUS_NO_MORE gives loaded true and isFull false; STATUS_OK gives both
            // true; any other status gives loaded false, null items, size 0 and isFull true.
            boolean loaded = noMore || ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status);
            // response is non-null here, since loaded needs a matching status; getObject may still
            // be null, which gives size 0.
            List<UserNotify> items = loaded ? response.getObject() : null;
            onLoadResult(this.loadType, this.request, items, items == null ? 0 : items.size(), loaded, !noMore);
        }
    }
}
