/*
 * Loads the user's liked products from the shopping service, or from the local product cache when
 * there is no network, one background task at a time. refresh and loadMore both go through
 * startTask, which starts nothing while a task is still running. FavoriteTask fetches and saves
 * the products in doInBackground. Its onPostExecute then passes them to applyResult and the
 * FavoriteListener and records the new sort count. Results of an aborted task are not delivered.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.list.ProductListBase;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * 获取喜欢商品列表
 */
public final class FavoriteLoader extends ProductListBase {

    /**
     * Most recent task; its running flag is what lets startTask reject overlapping loads.
     */
    private FavoriteTask loadTask;
    public static interface FavoriteListener {
        /**
         * 刷新成功、加载更多成功
         */
        void onLoaded(LoadType type, List<ShoppingProduct> products, boolean success,
                boolean hasMore);

        /**
         * 刷新失败，加载更多失败
         */
        void onLoadFailed(LoadType type);
    }

    private FavoriteListener listener;
    private String userId;
    private boolean enableCache;

    /**
     * userId is copied into each task when it starts, so setUserId only affects tasks started
     * afterwards.
     */
    public FavoriteLoader(Context context, String userId,boolean enable) {
        super(context);
        this.userId = userId;
        this.enableCache = enable;
    }

    private void startTask(LoadType loadType, int page, String userId) {
        // A new task starts only when none exists or the last one has stopped, so a loadMore
        // during any load is ignored. running is set here, before execute, so a second call made
        // before doInBackground begins is also rejected.
        if (loadTask == null || !loadTask.running) {
            loadTask = new FavoriteTask(loadType, userId, page);
            loadTask.running = true;
            loadTask.execute();
        }
    }

    /**
     * 返回当前的userId
     */
    public final String openDb() {
        // Only returns the stored userId; nothing is opened.
        return userId;
    }

    /**
     * 设置listener
     */
    public final void setListener(FavoriteListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新数据
     */
    public final void refresh() {
        // Aborting first clears the old task's running flag, so the startTask below always
        // replaces it and the old task's result is discarded.
        if (loadTask != null) {
            loadTask.abort();
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (networkAvailable) {
            startTask(LoadType.PULL_TO_REFRESH, 0, userId);
        } else {
            startTask(LoadType.READ_FROM_DB, 0, userId);
        }
    }

    /**
     * 设置userId
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }



    /**
     * 加载更多
     */
    public final void loadMore() {
        // The base class's sort offset is sent as the page argument of the request and later given
        // to saveProducts.
        int offset = getSortOffset();
        startTask(LoadType.LOAD_MORE, offset, userId);
    }

    /**
     * 是否正在加载更多
     */
    public final boolean isLoadingMore() {
        return loadTask != null && loadTask.running && loadTask.loadType == LoadType.LOAD_MORE;
    }

    /**
     * 取消任务
     */
    public final void cancelTask() {
        if (loadTask != null) {
            loadTask.abort();
        }
    }

    @Override
    protected final int getCategoryId() {
        // Category id under which the cache path reads products from ProductDao.
        return -11;
    }

    /**
     * 加载喜欢商品列表
     */
    final class FavoriteTask extends AsyncTask<Object, Integer, List<ShoppingProduct>> {
        /**
         * -1 means nothing was saved in this run, so onPostExecute leaves the product sort alone.
         */
        private int count = -1;
        private boolean running = false;
        private boolean cancelled = false;
        private String serverStatus = null;
        /**
         * 刷新类型
         */
        private LoadType loadType;

        /**
         * 当前登录用户的id
         */
        private String userId;

        /**
         * 数据的页数
         */
        private int page;

        public FavoriteTask(LoadType loadType, String userId, int page) {
            super();
            this.loadType = loadType;
            this.userId = userId;
            this.page = page;
        }

        /**
         * 取消任务
         */
        public final void abort() {
            // cancelled is checked before the request, before saving and in onPostExecute, so a
            // task aborted mid-request neither saves nor delivers its list.
            cancelled = true;
            cancel(true);
            running = false;
        }

        @Override
        protected final List<ShoppingProduct> doInBackground(Object... arg0) {
            running = true;
            List<ShoppingProduct> product = null;
            if (loadType == LoadType.READ_FROM_DB) {
                ProductDao dao = new ProductDao(context);
                List<ShoppingProduct> result = dao.findByCategory(getCategoryId());
                product = result;
            }else{
                ResponseObject<List<ShoppingProduct>> responseObj = null;
                if (!cancelled) {
                    BeautyShoppingServiceImpl shoppingService = new BeautyShoppingServiceImpl(
                            NetworkUtils.createHttpClient(context));
                    responseObj = shoppingService.getFavProductAndComb(page, userId);
                }
                // serverStatus stays null when the request was skipped or returned null, which
                // onPostExecute reports as a failure.
                if (!cancelled && responseObj != null) {
                    product = responseObj.getObject();
                    serverStatus = responseObj.getStatus();
                }
                // fill favNum if needed.
                if (!cancelled && !ListUtils.isEmpty(product)) {
                    fillFavNum(product);
                    // A refresh saves the list as the first page and returns it as fetched. A load
                    // more saves at the page offset and returns what getCachedMore gives back
                    // instead of the fetched page.
                    if (loadType != LoadType.LOAD_MORE) {
                        count = saveFirstPage(product);
                        DefaultPrefs.putString(context, "preference_like_goods_userid",
                                userId);
                        fixIconUrls(product);
                    } else {
                        count = saveProducts(product, page);
                        DefaultPrefs.putString(context, "preference_like_goods_userid",
                                userId);
                        List<ShoppingProduct> cachedMore = getCachedMore();
                        product = cachedMore;
                    }
                }
            }
            return product;
        }

        @Override
        protected final void onPostExecute(List<ShoppingProduct> result) {
            super.onPostExecute(result);
            if (!cancelled && listener != null) {
                // The cache path always reports success with hasMore true; count is only set on
                // the network path, so setProductSort is skipped here.
                if (loadType == LoadType.READ_FROM_DB) {
                    applyResult(loadType, result);
                    listener.onLoaded(loadType, result, true, true);

                    if (count != -1) {
                        setProductSort(count);
                    }
                }else{
                    // Any other status, such as STATUS_NO_MORE, reaches onLoaded. success is true
                    // only for STATUS_OK, and hasMore is false only for STATUS_NO_MORE.
                    if (serverStatus == null
                            || ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(serverStatus)
                            || ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(serverStatus)) {
                        listener.onLoadFailed(loadType);
                    } else {
                        applyResult(loadType, result);
                        boolean hasMore = !ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(serverStatus);
                        boolean loadOk = ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(serverStatus);
                        listener.onLoaded(loadType, result, loadOk, hasMore);

                        if (count != -1) {
                            setProductSort(count);
                        }
                    }
                }
            }
            running = false;
        }
    }
}
