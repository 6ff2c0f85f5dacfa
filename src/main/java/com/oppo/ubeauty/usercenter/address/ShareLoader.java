/*
 * Loads the current user's shared products into the base product list, one background task at a
 * time. openDb aborts any running task and refreshes from the share service at offset 0. loadMore
 * continues at the base class's sort offset, and startTask ignores it while a task is running.
 * ShareTask fetches the products, saves them to the cache under the user's id and may refresh the
 * stored user profile. onPostExecute then hands the list to applyResult, notifies the
 * ShareListener and records the sort count.
 */
package com.oppo.ubeauty.usercenter.address;

import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.shopping.list.ProductListBase;
import com.oppo.ubeauty.usercenter.component.SyncStateManager;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

/**
 * 获得晒单列表
 */
public final class ShareLoader extends ProductListBase {

    /**
     * Latest task; its running flag guards startTask.
     */
    private ShareTask task;
    private UlikeUser user;

    @Override
    protected final int getCategoryId() {
        // Category id under which shared products are cached and read back by ProductDao.
        return -13;
    }

    public static interface ShareListener {
        /**
         * 刷新成功、加载更多成功
         */
        void onLoaded(LoadType type, boolean success, boolean hasMore);

        /**
         * 刷新失败、加载更多失败
         */
        void onLoadFailed(LoadType type);
    }

    private ShareListener listener;

    /**
     * When set, the request uses uid -1 and a refresh may update the stored user profile.
     */
    private volatile boolean showAll;

    /**
     * 开始加载任务
     */
    private void startTask(LoadType loadType, int page, UlikeUser user) {
        // running is set before execute so a second call made before doInBackground starts is also
        // rejected.
        if (task == null || !task.running) {
            task = new ShareTask(loadType, user);
            task.running = true;
            task.execute(page);
        }
    }

    /**
     * 刷新
     */
    public final void openDb() {
        // Aborting clears the old task's running flag, so this refresh always starts.
        if (task != null) {
            task.abort();
        }
        startTask(LoadType.PULL_TO_REFRESH, 0, user);
    }

    /**
     * 设置user
     */
    public final void setUser(UlikeUser user) {
        this.user = user;
    }

    /**
     * 获取更多
     */
    public final void loadMore() {
        // The sort offset is sent as the page value and later used when saving the products.
        int offset = getSortOffset();
        startTask(LoadType.LOAD_MORE, offset, user);
    }

    /**
     * 构造函数
     */
    protected ShareLoader() {
        super(null);
    }

    /**
     * 加载晒单的异步请求
     */
    final class ShareTask extends AsyncTask<Integer, Integer, List<ShoppingProduct>> {
        /**
         * Stays -1 unless products arrive, and onPostExecute calls setProductSort only when it
         * changed.
         */
        private int count = -1;
        /**
         * Set when a newer user profile was saved, so onPostExecute installs it on the loader.
         */
        private boolean updated = false;
        private boolean running = false;
        private boolean cancelled = false;
        private String serverStatus = null;
        /**
         * 刷新类型
         */
        private LoadType loadType = null;
        /**
         * Starts as the loader's user and may be replaced by the profile reread from UserDao.
         */
        private UlikeUser user;

        public ShareTask(LoadType loadType, UlikeUser user) {
            this.loadType = loadType;
            this.user = user;
        }

        /**
         * 取消任务
         */
        public final void abort() {
            cancelled = true;
            cancel(true);
            running = false;
        }

        @Override
        protected final List<ShoppingProduct> doInBackground(Integer... page) {
            running = true;
            List<ShoppingProduct> product = null;
            // A null user gives a null userId, which the cache path passes to setExtra and the
            // network path turns into uid 0.
            String userId = null;
            if (user != null) {
                userId = user.getId();
            }
            if (loadType == LoadType.READ_FROM_DB) {
                ProductDao dao = new ProductDao(context);
                dao.setExtra(userId);
                List<ShoppingProduct> result = dao.findByCategory(getCategoryId());
                product = result;
            } else {
                BeautyShareService shareService = null;
                ResponseObject<List<ShoppingProduct>> responseObj = null;
                if (!cancelled) {
                    shareService = new BeautyShareServiceImpl(NetworkUtils.createHttpClient(context));
                    // showAll gives -1. Otherwise userId is parsed with ParseUtils.parseInt, 0
                    // being its second argument, and a null userId gives 0.
                    int uid = showAll ? -1
                            : userId != null ? ParseUtils.parseInt(userId, 0) : 0;
                    responseObj = shareService.getMySharedProducts(uid, page[0]);
                }
                if (!cancelled && responseObj != null) {
                    product = responseObj.getObject();
                    serverStatus = responseObj.getStatus();
                }
                if (!cancelled && !ListUtils.isEmpty(product)) {
                    // count 为本页结束处的偏移量
                    count = page[0] + product.size();
                    // Example: offset 20 with 10 products gives 30; the save step below replaces
                    // this value.
                    fillFavNum(product);
                }
                // 刷新时，根据新拉取的晒单情况考虑更新uups
                boolean maybeUpgradeUups = !cancelled && loadType == LoadType.PULL_TO_REFRESH
                        && showAll && user != null && shareService != null;
                if (maybeUpgradeUups) {
                    List<ShoppingProduct> oldProducts = getProducts();
                    // 如果重新拉取的列表中，有比已有最新商品更新且shareStatus为0的，则更新uups
                    boolean newExist = false;
                    // The scan stops at the first item not newer than the first cached product.
                    // Example: cached first shareTime 100 and a new list of 120 with status 1,
                    // then 110 with status 0, triggers a refetch; 120 with status 1, then 90,
                    // stops at 90 without one.
                    if (product != null && !ListUtils.isEmpty(oldProducts)) {
                        long lastShareTime = oldProducts.get(0).getShareTime();
                        for (ShoppingProduct newItem : product) {
                            if (newItem.getShareTime() > lastShareTime) {
                                if (newItem.getShareStatus() == 0) {
                                    newExist = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (newExist) {
                        // 拉取更新uups
                        ResponseObject<UlikeUser> userObj = shareService.getUserInfo(user.getId());
                        if (userObj != null) {
                            UlikeUser newUser = userObj.getObject();
                            if (newUser != null) {
                                // 更新数据库中的用户，从DB中取得的更新后值作为返回值
                                UserDao daoUser = new UserDao(context);
                                daoUser.saveStats(newUser);
                                newUser = daoUser.getFirstUser();
                                if (newUser != null) {
                                    // 如果取到新值
                                    user = newUser;
                                    updated = true;
                                }
                            }
                        }
                    }
                }
                if (!cancelled && !ListUtils.isEmpty(product)) {
                    // 记录到数据库
                    if (loadType != LoadType.LOAD_MORE) {
                        count = replaceProducts(product, userId);
                        fixIconUrls(product);
                    } else {
                        count = saveProductsToCategory(product, page[0], userId);
                        List<ShoppingProduct> cachedMore = loadMoreFromDb(userId);
                        product = cachedMore;
                    }
                }
            }
            return product;
        }

        @Override
        protected final void onPostExecute(List<ShoppingProduct> result) {
            super.onPostExecute(result);
            // 任务未被取消
            if (!cancelled && listener != null) {
                if (loadType == LoadType.READ_FROM_DB) {
                    applyResult(loadType, result);
                    // The cache path always reports success with hasMore true, and skips
                    // setProductSort since count stays -1 there.
                    listener.onLoaded(loadType, true, true);
                } else {
                    if (serverStatus == null
                            || ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(serverStatus)
                            || ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(serverStatus)) {
                        listener.onLoadFailed(loadType);
                    } else {
                        // The new profile is applied only when the status is not a failure, and
                        // markSynced follows setUser.
                        if (updated) {
                            setUser(user);
                            SyncStateManager.getInstance().markSynced();
                        }
                        applyResult(loadType, result);
                        // success is true only for STATUS_OK, and hasMore is false only for
                        // STATUS_NO_MORE.
                        boolean hasMore = !ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(serverStatus);
                        boolean loadOk = ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(serverStatus);
                        listener.onLoaded(loadType, loadOk, hasMore);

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
