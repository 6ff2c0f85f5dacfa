/*
 * Loads pages of shopping products for a category or a keyword search through getCatProducts, and
 * passes each page to ProductListBase storage and to a listener. Public calls pick a LoadType and
 * an offset and go through startLoad. startLoad starts a ProductListTask only when none is
 * running, so calls made during a load are dropped. The task fetches and stores the page in the
 * background; onPostExecute then applies it, calls onLoaded or onFailed, and updates the sort
 * counter. The is-methods and the cancel calls read and set the current task's running, updated
 * and cancelled flags.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ShoppingCategory;
import com.oppo.ulike.shopping.model.ShoppingCategoryDetail;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class ProductListLoader extends ProductListBase {

    /**
     * Source value sent as params[0] on every load.
     */
    public static final ShoppingJson.CAT_PRODUCTS_FROM defaultFrom =
            ShoppingJson.CAT_PRODUCTS_FROM.FROM_CATLIST;
    private final ShoppingJson.CAT_PRODUCTS_ORDER order;
    private final int catId;
    private String keyword;
    private ProductListTask task;
    private ProductListListener listener;
    
    public interface ProductListListener {    
        public void onLoaded(LoadType loadType, ShoppingCategory category,
                List<ShoppingProduct> products, boolean unchanged, boolean hasMore);

        public void onFailed(LoadType loadType);
    }

    public ProductListLoader(Context context,
            ShoppingJson.CAT_PRODUCTS_ORDER order, int catId,
            String keyword) {
        super(context);
        this.order = order;
        this.catId = catId;
        this.keyword = keyword;
    }

    @Override
    protected final int getCategoryId() {
        // A keyword with non-whitespace text gives -12 instead of catId. For example, " lip "
        // gives -12, while "  " or null gives catId.
        return ((keyword != null && !"".equals(keyword.trim())) ? -12 : catId);
    }

    public final void openDb() {
        // READ_FROM_DB only changes how the task stores and reports its result; the task still
        // makes the network request.
        startLoad(LoadType.READ_FROM_DB, 0, keyword);
    }

    public final void setListener(
            ProductListLoader.ProductListListener listener) {
        this.listener = listener;
    }

    public final void refresh() {
        startLoad(LoadType.PULL_TO_REFRESH, 0, keyword);
    }

    public final void loadMore() {
        // The offset comes from ProductListBase's getSortOffset. Like every load, this call is
        // dropped while a task is running.
        int sortFrom = getSortOffset();
        startLoad(LoadType.LOAD_MORE, sortFrom, keyword);
    }

    public final boolean isRefreshing() {
        boolean flag = true;
        if (task == null  || !task.running ||  
                task.loadType != LoadType.PULL_TO_REFRESH)
            flag = false;

        return flag;
    }

    public final boolean isLoadingMore() {
        boolean flag = true;
        if (task == null ||  !task.running ||  
                task.loadType != LoadType.LOAD_MORE)
            flag = false;

        return flag;
    }

    /**
     * True only while a task exists whose updated flag is false. updated starts true and changes
     * only through isChangedFrom, for a non-empty page that is not load-more.
     */
    public final boolean isRunning() {
        boolean flag = true;
        if (task == null ||  task.updated)
            flag = false;

        return flag;
    }

    /**
     * cancelRequest also clears running, so the next startLoad can begin at once.
     */
    public final void cancelLoad() {
        if (task != null)
            task.cancelRequest();
    }

    public final String getKeyword() {
        return keyword;
    }

    public final void release() {
        if (task != null)
            task.cancelRequest();
    }

    private void startLoad(LoadType loadType, int sortFrom, String keyword) {
        // A running task of any type blocks the new one, and the caller is not told.
        if (task == null || !task.running) {
            ProductListLoader.ProductListTask productlisttask = new ProductListTask(
                    loadType);
            task = productlisttask;
            // The positions matter: updateProducts reads source, category id, order, offset and
            // keyword from indexes 0 to 4.
            Object aobj[] = new Object[5];
            aobj[0] = defaultFrom;
            aobj[1] = Integer.valueOf(catId);
            aobj[2] = order;
            aobj[3] = Integer.valueOf(sortFrom);
            aobj[4] = keyword;
            productlisttask.execute( aobj);
        }
    }

    final class ProductListTask extends AsyncTask {
        
        private List<ShoppingProduct> products;
        private ShoppingCategory category;
        /**
         * True from construction until cancelRequest or onPostExecute clears it.
         */
        private boolean running;
        /**
         * Starts true. It becomes false when isChangedFrom returns false, and the listener then
         * receives unchanged as true.
         */
        private boolean updated;
        private boolean initialized;
        private boolean moreAvailable;
        private boolean failed;
        private boolean cancelled;
        /**
         * Number of products stored, or -1 when no page was stored, in which case setProductSort
         * is skipped.
         */
        private int insertedCount;
        private LoadType loadType;

        private Void updateProducts(Object params[]) {
            int catId = (Integer)params[1];
            ShoppingJson.CAT_PRODUCTS_FROM from = (ShoppingJson.CAT_PRODUCTS_FROM)params[0];
            ShoppingJson.CAT_PRODUCTS_ORDER order = (ShoppingJson.CAT_PRODUCTS_ORDER)params[2];
            int start = (Integer)params[3];
            String keyword = (String)params[4];
            try {
                ShoppingCategoryDetail.ResultBean resultBean = null;
                
                if (!this.cancelled) {
                    resultBean = new BeautyShoppingServiceImpl(
                            NetworkUtils.createHttpClient(context))
                            .getCatProducts(from, catId, order, start, keyword);
                }
                // A null bean, as after a cancel, leaves failed false and products null.
                if (resultBean != null && !this.cancelled) {
                    String s = resultBean.getStatus();
                    // Error and token-invalid statuses fail the load. NO_MORE still uses the
                    // returned page but clears moreAvailable.
                    if (!ShoppingJson.SERVER_STATUS.STATUS_ERROR
                            .getServerStatus().equals(s)
                            && !ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID
                                    .getServerStatus().equals(s)) {
                        if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE
                                .getServerStatus().equals(s))
                            moreAvailable = false;
                        products = resultBean.getProducts();
                        category = resultBean.getCategory();
                        ProductListBase.fillFavNum(products);
                    } else {
                        failed = true;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown by the request or by fillFavNum marks the load as failed.
                failed = true;
            }
            
            // The keyword field is set only after a load that did not fail and was not cancelled.
            if (!failed && !cancelled)
                ProductListLoader.this.keyword = keyword;
            if (products != null && !cancelled) {
                // Pages other than load-more go to saveFirstPage, and isChangedFrom is called on
                // them before they are stored.
                if (loadType != LoadType.LOAD_MORE) {    
                    if (products.size() > 0) {
                        if (!initialized)
                            updated = ProductListLoader.this
                                    .isChangedFrom(products);
                        ProductListLoader.this.saveFirstPage(products);
                        insertedCount = products.size();
                    }
                } else {               
                    if (products.size() > 0)
                        insertedCount = ProductListLoader.this.saveProducts(
                                products, start);
                }
                ProductListBase.fixIconUrls(products);
                // For a non-empty load-more page, the listener receives the list from
                // getCachedMore instead of the fetched page.
                if (loadType == LoadType.LOAD_MORE && products.size() > 0) {
                    products = getCachedMore();
                }
            }
            return null;
        }
        
        public ProductListTask(LoadType loadType) {
            this.running = false;
            this.updated = true;
            this.initialized = false;
            this.moreAvailable = true;
            this.failed = false;
            this.cancelled = false;
            this.insertedCount = -1;
            this.products = null;
            this.category = null;
            this.loadType = loadType;
            this.initialized = false;
            this.running = true;
        }
        
        @Override
        protected final Object doInBackground(Object[] params) {
            return updateProducts((Object[]) params);
        }


        /**
         * AsyncTask does not call onPostExecute for a cancelled task, so running has to be cleared
         * here.
         */
        public final void cancelRequest() {
            cancelled = true;
            cancel(true);
            running = false;
        }
        
        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            // A cancelled task reports nothing, and failed takes precedence over any page data.
            if (listener != null && !cancelled)
                if (failed) {
                    listener.onFailed(loadType);
                } else {
                    // applyResult runs before onLoaded, and setProductSort runs after it.
                    applyResult(loadType, products);
                    listener.onLoaded(loadType, category, products,
                            !updated, moreAvailable);
                    if (insertedCount != -1)
                        setProductSort(insertedCount);
                }
            // Both flags are reset even when there is no listener or the task was cancelled.
            running = false;
            failed = false;
        }
    }



}
