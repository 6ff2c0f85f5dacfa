/*
 * Adds swipe-to-load-more paging, page-state caching and result passing to the product detail
 * pager. A swipe past the last page starts a LoadMoreThread, which fetches products and saves them
 * to the database with running sort values. It then reads related products back and hands them to
 * handleMessage through the activity handler, which appends them to the pager. currentPage carries
 * the next sort value from one load to the next. Page state is put in ProductDetailCache under
 * getCacheKey() when finishing or removing a product, and under that key plus "_for_saveInstance"
 * for instance state, with only the key kept in the bundle.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.list.ProductListBase;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public abstract class AbsFixedProductDetailActivity extends AbsProductDetailActivity {
    /**
     * Next sort value for loaded products. It is set from message arg1 and from a restored cache's
     * position, and it is passed to LoadMoreThread as its category argument.
     */
    private int currentPage = 0;
    private LoadMoreThread loadThread;
    /**
     * Minimum horizontal travel in pixels, read from a dimension in onCreate, that counts as a
     * swipe past the first or last page.
     */
    private int slideDistance;
    private float downX;
    /**
     * Pager item at ACTION_DOWN, or -1 when the touch began on neither the first nor the last
     * page, so that ACTION_UP ignores it.
     */
    private int startPage;
    private float upX;

    protected abstract ProductDetailCache.CachedDetail getSavedPageState();

    protected abstract ResponseObject<List<ShoppingProduct>> loadProducts(int i);

    protected abstract String getCacheKey();

    /**
     * Gives each non-null product the next sort value starting at sort, sets its category,
     * resolves its image and icon URLs, then replaces the list in the database and returns the
     * next unused value. For sort 20 and three products with one null, the other two get 20 and 21
     * and 22 is returned. An empty or null list returns sort unchanged and leaves the database
     * alone.
     */
    protected final int saveProducts(int categoryId, List<ShoppingProduct> products, int sort) {
        if (!ListUtils.isEmpty(products)) {
            ProductDao dao = new ProductDao(this);
            int size = products.size();
            int sort2 = sort;
            for (int i = 0; i < size; i++) {
                ShoppingProduct product = products.get(i);
                if (product != null) {
                    product.setSort(sort2);
                    product.setCategoryId(categoryId);
                    product.setImgUrl(UrlUtils.resolveUrl(product.getImgUrl()));
                    product.setIconUrl(UrlUtils.resolveUrl(product.getIconUrl()));
                    sort2++;
                }
            }
            dao.replaceAll2(products);
            return sort2;
        }
        return sort;
    }

    @Override
    protected final ProductDetailCache.CachedDetail restorePageState(Bundle savedInstanceState) {
        ProductDetailCache.CachedDetail olds = getSavedPageState();
        if (savedInstanceState != null) {
            // The subclass's own saved state wins; the entry named in the bundle is taken from
            // ProductDetailCache and used only when the subclass returns none.
            String key = savedInstanceState.getString("AbsFixedProductDetailActivity.onSaveInstanceState");
            if (key != null) {
                ProductDetailCache.CachedDetail saved = ProductDetailCache.getInstance().take(key);
                if (olds == null) {
                    return saved;
                }
            }
        }
        return olds;
    }

    protected void onProductsLoaded(LoadType lt, List<ShoppingProduct> products) {
    }

    @Override // com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity
    protected final void handleMessage(Message msg) {
        // Message 2 carries a load-more result. arg1 is the next sort value, or -1 when nothing
        // was saved, in which case currentPage stays. arg2 is the page the swipe started on, and
        // obj holds the products read back from the database.
        if (msg.what == 2) {
            List<ShoppingProduct> products = (List) msg.obj;
            if (msg.arg1 > 0) {
                this.currentPage = msg.arg1;
            }
            int startPage2 = msg.arg2;
            if (!ListUtils.isEmpty(products) && this.pager != null && this.pagerAdapter != null) {
                this.pagerAdapter.appendProducts(products);
                // Advances one page only when the activity isn't paused and the user is still on
                // the page where the swipe started; otherwise the products are only appended.
                if (!this.paused && startPage2 == this.pager.getCurrentItem()) {
                    this.pager.setCurrentItem(startPage2 + 1);
                    return;
                }
                return;
            }
            // Reached for a null or empty list, including the reply after an error status, and for
            // message 3, which the thread sends when the server returned no products.
            showToast(R.string.beauty_dress_load_to_end);
        } else if (msg.what == 3) {
            showToast(R.string.beauty_dress_load_to_end);
        }
    }

    @Override // com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity
    protected final void restoreProducts(ProductDetailCache.CachedDetail cache, List<ShoppingProduct> products, int firstPos, int secondPos) {
        super.restoreProducts(cache, products, firstPos, secondPos);
        if (cache != null) {
            this.currentPage = cache.position;
        }
    }

    public final void removeProduct(ShoppingProduct product) {
        List<ShoppingProduct> products;
        if (this.pagerAdapter != null) {
            products = this.pagerAdapter.getProducts();
        } else {
            products = null;
        }
        // Nothing happens without a product and a non-empty adapter list.
        if (!ListUtils.isEmpty(products) && product != null) {
            new ProductDao(this).deleteByProductId(product.getPid());
            products.remove(product);
            String key = getCacheKey();
            ProductDetailCache.CachedDetail cache = new ProductDetailCache.CachedDetail();
            cache.position = this.currentPage;
            cache.loading = this.restoredFromState;
            cache.products = products;
            ProductDetailCache.getInstance().put(key, cache);
            Intent result = new Intent();
            result.putExtra("AbsFixedProductDetailActivity.set.result.key", key);
            result.putExtra("home_water_fall_result_key", true);
            result.putExtra("product.share.result.key", true);
            result.putExtra("product.share.delete.product", true);
            // Clearing dataLoaded stops finish() from overwriting the entry just stored under the
            // same key, so the caller receives this reduced list together with the delete flags.
            this.dataLoaded = false;
            setResult(-1, result);
            finish();
        }
    }

    /**
     * Reads from the database the products related to the adapter's last product in the given
     * category; returns null when there is no adapter or no last product.
     */
    protected final List<ShoppingProduct> loadCachedProducts(int categoryId) {
        ShoppingProduct product;
        if (this.pagerAdapter != null) {
            product = this.pagerAdapter.getLastProduct();
        } else {
            product = null;
        }
        if (product != null) {
            return new ProductDao(this).findRelated(categoryId, product);
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean canSlide;
        // Swipe handling is off while a load is running or before the pager and adapter exist.
        if (!(this.loadThread != null && this.loadThread.running) && this.pagerAdapter != null && this.pager != null) {
            canSlide = true;
        } else {
            canSlide = false;
        }
        if (canSlide) {
            int totalPages = this.pagerAdapter.getCount();
            switch (ev.getAction()) {
                // ACTION_DOWN: only a touch that starts on the first or last page is tracked, with
                // its x position.
                case 0:
                    this.startPage = this.pager.getCurrentItem();
                    if (!(this.startPage == 0 || this.startPage == totalPages - 1)) {
                        this.startPage = -1;
                        break;
                    } else {
                        this.downX = ev.getX();
                        break;
                    }
                // ACTION_UP with slideDistance 100: a drag from x 500 to 350 gives xd -150, so on
                // the last page it starts a load. A drag from 350 to 500 on the first page gives
                // 150 and shows the no-more toast. With a single page, a right drag shows the
                // toast and a left drag loads.
                case 1:
                    if (this.startPage != -1) {
                        boolean isFirst = this.startPage == 0;
                        boolean isEnd = this.startPage == totalPages + -1;
                        this.upX = ev.getX();
                        int xd = (int) (this.upX - this.downX);
                        if (!isFirst || xd <= this.slideDistance) {
                            if (isEnd && xd < (-this.slideDistance)) {
                                showToast(R.string.please_wait);
                                if (this.loadThread == null || !this.loadThread.running) {
                                    // The thread gets copies of the start page and of currentPage,
                                    // so later changes to either don't affect this load.
                                    this.loadThread = new LoadMoreThread(this.startPage, this.currentPage);
                                    this.loadThread.start();
                                    break;
                                } else {
                                    return super.dispatchTouchEvent(ev);
                                }
                            }
                        } else {
                            showToast(R.string.no_more_product);
                            break;
                        }
                    }
                    break;
            }
        }
        // Every path passes the event on, so the pager still performs the drag itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs one load-more request off the main thread and replies through handler message 2 or 3.
     * running blocks a second load, and cancelled, set from onDestroy, stops further work and the
     * reply.
     */
    final class LoadMoreThread extends Thread {
        private int categoryId;
        private volatile boolean cancelled = false;
        private volatile boolean running = false;
        private int startPage;

        public LoadMoreThread(int startIndex, int category) {
            this.startPage = startIndex;
            this.categoryId = category;
            // Set in the constructor rather than in run, so dispatchTouchEvent sees a load in
            // progress as soon as the thread object exists.
            this.running = true;
        }

        public final void cancel() {
            this.cancelled = true;
            this.running = false;
        }

        @Override
        public final void run() {
            super.run();
            // A cancelled thread skips the network check, gets no response and only clears
            // running. Errors use showErrorToast, which goes through the handler instead of
            // showing from this thread.
            if (this.cancelled || NetworkUtils.isNetworkAvailable(AbsFixedProductDetailActivity.this)) {
                ResponseObject<List<ShoppingProduct>> responseObject = null;
                if (!this.cancelled) {
                    responseObject = AbsFixedProductDetailActivity.this.loadProducts(this.categoryId);
                }
                if (responseObject == null) {
                    this.running = false;
                } else {
                    String status = responseObject.getStatus();
                    int sort = -1;
                    List<ShoppingProduct> products = null;
                    boolean noMore = false;
                    if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status) || ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                        products = responseObject.getObject();
                        if (!ListUtils.isEmpty(products)) {
                            ProductListBase.fillFavNum(products);
                            // Sort values start at the thread's category value, which is
                            // currentPage; the next value returned becomes arg1 of the reply.
                            sort = AbsFixedProductDetailActivity.this.saveProducts(AbsFixedProductDetailActivity.this.getCategoryId(), products, this.categoryId);
                            // The reply carries the related products read back from the database,
                            // not the raw response list.
                            products = AbsFixedProductDetailActivity.this.loadCachedProducts(AbsFixedProductDetailActivity.this.getCategoryId());
                            AbsFixedProductDetailActivity.this.onProductsLoaded(this.categoryId > 0 ? LoadType.LOAD_MORE : null, products);
                            AbsFixedProductDetailActivity.this.dataLoaded = true;
                        } else {
                            noMore = true;
                        }
                    } else if (!ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)
                            && ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(status)) {
                        AbsFixedProductDetailActivity.this.showErrorToast(R.string.token_invalid);
                    } else {
                        AbsFixedProductDetailActivity.this.showErrorToast(R.string.status_error);
                    }
                    // No reply is sent after cancel, so a destroyed activity receives nothing.
                    if (!this.cancelled && AbsFixedProductDetailActivity.this.handler != null) {
                        if (noMore) {
                            AbsFixedProductDetailActivity.this.handler.sendEmptyMessage(3);
                        } else {
                            Message msg = Message.obtain();
                            msg.arg1 = sort;
                            msg.arg2 = this.startPage;
                            msg.obj = products;
                            msg.what = 2;
                            AbsFixedProductDetailActivity.this.handler.sendMessage(msg);
                        }
                    }
                    this.running = false;
                }
            } else {
                AbsFixedProductDetailActivity.this.showErrorToast(R.string.net_error);
                this.running = false;
            }
        }
    }

    @Override // com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity
    public void finish() {
        // Only after a successful load are the list and currentPage stored under getCacheKey() and
        // returned as RESULT_OK with that key. The instance-state entry is dropped from the cache
        // either way.
        if (this.dataLoaded) {
            String key = getCacheKey();
            ProductDetailCache.CachedDetail olds = new ProductDetailCache.CachedDetail();
            olds.position = this.currentPage;
            olds.loading = this.restoredFromState;
            if (this.pagerAdapter != null) {
                olds.products = this.pagerAdapter.getProducts();
            }
            ProductDetailCache.getInstance().put(key, olds);
            Intent result = new Intent();
            result.putExtra("AbsFixedProductDetailActivity.set.result.key", key);
            setResult(-1, result);
        }
        ProductDetailCache.getInstance().take(getCacheKey() + "_for_saveInstance");
        super.finish();
    }

    @Override // com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.slideDistance = (int) getResources().getDimension(R.dimen.product_detail_distance);
    }

    @Override // com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity
    protected void onDestroy() {
        // Cancelling before teardown stops the thread from loading further or posting a reply.
        if (this.loadThread != null) {
            this.loadThread.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null && this.pagerAdapter != null && this.pager != null) {
            // Reuses the instance-state entry if one is already cached, and stores in it the
            // current item as type, that item's product, the sort value and the list. Only the key
            // goes into the bundle, where restorePageState looks it up.
            String key = getCacheKey() + "_for_saveInstance";
            ProductDetailCache.CachedDetail olds = ProductDetailCache.getInstance().peek(key);
            if (olds == null) {
                olds = new ProductDetailCache.CachedDetail();
                ProductDetailCache.getInstance().put(key, olds);
            }
            olds.type = this.pager.getCurrentItem();
            olds.product = this.pagerAdapter.getProduct(olds.type);
            olds.position = this.currentPage;
            olds.loading = this.restoredFromState;
            olds.products = this.pagerAdapter.getProducts();
            outState.putString("AbsFixedProductDetailActivity.onSaveInstanceState", key);
        }
        super.onSaveInstanceState(outState);
    }
}
