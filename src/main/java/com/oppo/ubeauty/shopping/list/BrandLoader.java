/*
 * Loads brand lists for a paged list screen, either from the local BrandDao or from
 * BeautyShoppingService, with one BrandLoadTask per request. The public load methods pick a
 * LoadType and a start offset and pass them to startLoad. startLoad keeps the newest task in
 * loadTask, where isRefreshing and isLoadingMore inspect it. In the background the task fetches a
 * page, numbers it and stores it in the database; for load-more it then reads back what follows
 * the last brand already held. When the task finishes, onResult merges the page into brands,
 * advances loadedCount and calls the listener's onLoaded or onEmpty.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.BrandDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class BrandLoader {

    private BrandListener listener;
    /**
     * Most recently started task; startLoad overwrites it without cancelling the task it replaces.
     */
    private BrandLoadTask loadTask;
    private Context context;
    /**
     * Brands shown so far: non-load-more results replace the list and load-more results are
     * appended. The last element is used to find where the next page continues.
     */
    private List<Brand> brands;
    /**
     * Start offset for the next loadMore. After a database read it is the number of rows read;
     * after a network page it is one past the last sort number.
     */
    private int loadedCount = 0;
    
    public interface BrandListener {

        public void onLoaded(LoadType loadType, List<Brand> brands,
                int hasmore, boolean flag);

        public void onEmpty(LoadType loadType);
    }

    public BrandLoader(Context context) {
        this.context = context;
    }

    public final void setListener(BrandListener listener) {
        this.listener = listener;
    }

    /**
     * The offset is wrapped in an Integer array because BrandLoadTask.doInBackground reads its
     * start from params[0].
     */
    private void startLoad(LoadType loadType, int pageNo) {
        BrandLoader.BrandLoadTask task = new BrandLoadTask(loadType);
        loadTask = task;
        Integer[] pages = {
        Integer.valueOf(pageNo)
        };
        task.execute(pages);
    }

    public final void loadFromDb() {
        startLoad(LoadType.READ_FROM_DB, 0);
    }

    /**
     * If a refresh or load-more is running, this only cancels it and starts nothing, so the caller
     * must call again to get the initial download.
     */
    public final void loadInitial() {
        if (isRefreshing() || isLoadingMore()) {
            cancelLoad();
        } else {
            startLoad(LoadType.DOWN_DATA_TO_INIT, 0);
        }
    }

    /**
     * The call is ignored while a pull-to-refresh runs; a running load-more or initial download
     * does not block a new refresh.
     */
    public final void refresh() {
        if (!isRefreshing()) {
            startLoad(LoadType.PULL_TO_REFRESH, 0);
        }
    }

    /**
     * There is no guard here, so two load-more calls can run at once, both starting from the same
     * loadedCount until one finishes.
     */
    public final void loadMore() {
        startLoad(LoadType.LOAD_MORE, loadedCount);
    }

    /**
     * True only when the latest task is still running and was started as PULL_TO_REFRESH.
     */
    public final boolean isRefreshing() {
        boolean flag = true;
        if (loadTask == null ||  !loadTask.isRunning()
                || loadTask.loadType != LoadType.PULL_TO_REFRESH)
            flag = false;

        return flag;
    }

    public final boolean isLoadingMore() {
        boolean flag = true;
        if (loadTask == null ||   !loadTask.isRunning()
                || loadTask.loadType != LoadType.LOAD_MORE)
            flag = false;

        return flag;
    }

    public final void cancelLoad() {
        if (loadTask != null)
            loadTask.cancel();
    }

    /**
     * Runs one load; the fields below are filled in doInBackground and read afterwards in
     * onResult.
     */
    final class BrandLoadTask extends ThreadTask {
        
        private LoadType loadType;
        /**
         * Offset just past the last numbered brand, or -1 when no non-empty network page arrived.
         */
        private int newCount = -1;
        /**
         * Message count from the server response, passed to onLoaded as its third argument; it
         * stays -1 for database reads.
         */
        private int totalCount = -1;
        /**
         * Cleared when the server reports the no-more status; it stays true for database reads.
         */
        private boolean hasMore = true;

        @Override
        protected final Object doInBackground(Object[] params) {
            List<Brand> brands = null;
            LoadType loadType = this.loadType;
            Integer[] sort = (Integer[])params;
            StatisticsUtil.sendEvent(context, "brand_list_request_interface");
            BrandDao brandDao = new BrandDao(context);
            // Database reads return the top stored brands and skip the network, status and
            // timestamp handling below.
            if (loadType == LoadType.READ_FROM_DB) {
                brands = brandDao.findTop();
            } else {
                int start = sort[0];
                // The cancelled flag is checked before building the client and again before the
                // request, so a cancel at either point skips the network call and returns null.
                BeautyShoppingService service = !cancelled
                        ? new BeautyShoppingServiceImpl(
                                NetworkUtils.createHttpClient(context))
                        : null;
                ResponseObject<List<Brand>> brandRes = null;
                if (!cancelled) {
                    if (service != null) {
                        brandRes = service.getBrands(start);
                    }
                }
                if (!cancelled && brandRes != null) {
                    String serverStatus = brandRes.getStatus();
                    totalCount = brandRes.getMsgCount();
                    brands = brandRes.getObject();
                    if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE
                            .getServerStatus().equals(serverStatus))
                        hasMore = false;
                    if (!ListUtils.isEmpty(brands)) {
                        int newStart = start;
                        // number the brands by their position in the table
                        for (Brand brand : brands) {
                            brand.setSortInDbTable(newStart);
                            newStart++;
                        }
                        // Every load type except LOAD_MORE goes through saveAll. Only LOAD_MORE
                        // uses replaceAll3.
                        if (loadType != LoadType.LOAD_MORE) {
                            brandDao.saveAll(brands);
                        } else {
                            brandDao.replaceAll3(brands);
                        }
                        // Example: start 20 with three brands gives sort numbers 20, 21 and 22,
                        // and newCount 23.
                        this.newCount = newStart;
                        // For load-more, the list returned is what the database holds after the
                        // last brand already shown; null is passed when nothing is shown yet.
                        if (this.loadType == LoadType.LOAD_MORE) {
                            Brand lastBrand = null;
                            if (!ListUtils.isEmpty(BrandLoader.this.brands))
                                lastBrand = BrandLoader.this.brands
                                        .get(BrandLoader.this.brands.size() - 1);
                            brands = brandDao.findBrand(lastBrand);
                        }
                    }  
                    // The latest-time preference is written for every response that arrived, even
                    // when its page was empty.
                    long timestamp = brandRes.getLongParamValue();
                    ConstantPrefs.putLong(context,
                            "brand_products_latest_time", timestamp);
                }
            }
            return brands;
        }
        
        

        @Override
        protected final void onResult(Object param) {
            // When no listener is set, nothing is updated, not even the held brand list or
            // loadedCount.
            List<Brand> newBrands = (List)param;
            if (listener != null) {
                if (!ListUtils.isEmpty(newBrands))
                    if (loadType == LoadType.LOAD_MORE) {
                        if (BrandLoader.this.brands != null)
                            BrandLoader.this.brands.addAll(newBrands);
                    }
                    else {
                        BrandLoader.this.brands = newBrands;
                    }
                if (loadType == LoadType.READ_FROM_DB) {
                    if (ListUtils.isEmpty(newBrands)) {
                        listener.onEmpty(LoadType.READ_FROM_DB);
                    } else {
                        // After a database read, the next load-more starts at the number of rows
                        // read.
                        BrandLoader.this.loadedCount = newBrands.size();
                        listener.onLoaded(LoadType.READ_FROM_DB, newBrands,
                                totalCount, hasMore);
                    }
                } else {
                    // newCount stays -1 when the response was missing or empty, which leaves
                    // loadedCount unchanged.
                    if (newCount != -1)
                        BrandLoader.this.loadedCount = newCount + 0;
                    // An empty page is reported through onEmpty only while more data is expected.
                    // Once the server has said no more, onLoaded is called with the empty or null
                    // list.
                    if (ListUtils.isEmpty(newBrands) && hasMore)
                        listener.onEmpty(loadType);
                    else
                        listener.onLoaded(loadType, newBrands, totalCount,
                                hasMore);
                }
            }
        }
        
        public BrandLoadTask(LoadType loadType) {
            this.loadType = loadType;
        }
    }

    /**
     * Only cancels the current task; the listener and the held brands are kept.
     */
    public final void release() {
        cancelLoad();
    }

}
