/*
 * Fetches a brand's products page by page on a background ThreadTask and reports each outcome to a
 * Listener. startRefresh asks from offset 0 and loadMore from loadedCount; onResult raises that
 * count by the size of each more-page and resets it to the size of each refresh. loadTask holds
 * only the latest task, so cancelTask, stopLoading, isRefreshing and isLoadingMore all act on that
 * task alone. After a refresh, hasChanged compares the new products with the previous refresh's,
 * and the result goes to the listener as the changed flag. setListener has to be called before a
 * task returns, because the OK and no-more branches call the listener without a null check.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;

import com.google.common.base.Objects;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.BrandProduct;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class BrandTeamDataLoader {
    /**
     * The offset for the next loadMore: the number of products received since the last refresh.
     */
    private int loadedCount = 0;

    private LoadTask loadTask;
    private final int brandId;
    private List<BrandProduct> lastProducts;
    protected Listener listener;
    private Context context;

    public BrandTeamDataLoader(Context context, int brandId) {
        this.context = context;
        this.brandId = brandId;
    }

    public final void startRefresh() {
        loadTask = new LoadTask(context, LoadType.PULL_TO_REFRESH);
        // The parameters are the brand id, then the offset, in the order doInBackground reads
        // them.
        loadTask.execute(new Integer[] {brandId, 0});
    }

    public final void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    protected final void setLastProducts(List<BrandProduct> products) {
        this.lastProducts = products;
    }

    public final void cancelTask() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    /**
     * When ListUtils.isEmpty holds for either list, only lastProducts decides: if it is empty the
     * result is changed, otherwise it is not. If neither is empty, up to the first ten items are
     * compared position by position. A difference in length alone is not a change: for example, 12
     * old items and 4 new ones that match the first 4 give count 4, no mismatch, and false.
     */
    protected final boolean hasChanged(List<BrandProduct> products) {
        boolean changed = false;
        if (ListUtils.isEmpty(products) || ListUtils.isEmpty(lastProducts)) {
            if (ListUtils.isEmpty(lastProducts)) {
                return true;
            }
            return false;
        }

        List<BrandProduct> lastSnippet = lastProducts.subList(
                0, Math.min(10, lastProducts.size()));
        List<BrandProduct> currentSnippet = products.subList(0,
                Math.min(10, products.size()));
        for (int i = 0, count = Math.min(lastSnippet.size(), currentSnippet.size()); i < count; i++) {
            BrandProduct lp = lastSnippet.get(i);
            BrandProduct cp = currentSnippet.get(i);
            // getBaoYou, id, price, former price and discount are compared with !=, and the image
            // URL, link URL and short title with Objects.equal, which treats two nulls as equal.
            if (lp.getBaoYou() != cp.getBaoYou() || lp.getProductId() != cp.getProductId()
                    || lp.getPrice() != cp.getPrice()
                    || lp.getFormerPrice() != cp.getFormerPrice()
                    || lp.getDiscount() != cp.getDiscount()
                    || !Objects.equal(lp.getImgUrl(), cp.getImgUrl())
                    || !Objects.equal(lp.getUrl(), cp.getUrl())
                    || !Objects.equal(lp.getShortTitle(), cp.getShortTitle())) {
                changed = true;
                break;
            }
        }
        return changed;
    }

    /**
     * The next page starts at loadedCount. For example, after a refresh of 20 and one more-page of
     * 20, it asks from 40.
     */
    public final void loadMore() {
        int currentCount = loadedCount;
        loadTask = new LoadTask(context, LoadType.LOAD_MORE);
        loadTask.execute(new Integer[] {brandId, currentCount});
    }

    public final boolean isRefreshing() {
        return loadTask != null && loadTask.isRunning()
                && loadTask.type == LoadType.PULL_TO_REFRESH;
    }

    public final boolean isLoadingMore() {
        return loadTask != null && loadTask.isRunning()
                && loadTask.type == LoadType.LOAD_MORE;
    }

    public final void stopLoading() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    public final class LoadTask extends ThreadTask {
        private Context context;
        private LoadType type;
        /**
         * Stays true for LOAD_MORE; only a refresh recomputes it through hasChanged, so more-pages
         * always report changed.
         */
        private boolean changed = true;

        public LoadTask(Context context, LoadType type) {
            this.context = context;
            this.type = type;
        }

        @Override
        protected Object doInBackground(Object... params) {
            ResponseObject resObj = null;
            // The cast works because both startRefresh and loadMore pass an Integer[] of brand id,
            // then offset.
            Integer[] paras = (Integer[]) params;
            BeautyShoppingService shoppingService = null;
            // cancelled is checked both before the client is built and before the request, so a
            // cancel that falls between the two skips the network call.
            if (!cancelled) {
                shoppingService = new BeautyShoppingServiceImpl(
                        NetworkUtils.createHttpClient(context));
            }

            if (!cancelled && shoppingService != null) {
                resObj = shoppingService.getBrandProducts(paras[0].intValue(), paras[1].intValue());
            }
            return resObj;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(Object result) {
            ResponseObject response = (ResponseObject) result;
            // A cancelled task or a null response reports nothing to the listener.
            if (response == null || cancelled) {
                return;
            }

            // OK delivers a page with hasMore true, and no-more delivers the final page with
            // hasMore false. An error status, or an empty product list under either of those two,
            // goes to onEmpty; any other status reports nothing.
            if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(
                    response.getStatus())) {
                if (cancelled || response == null) {
                    return;
                }

                List<BrandProduct> products = (List<BrandProduct>) response
                        .getObject();
                if (products != null && !products.isEmpty()) {
                    if (type == LoadType.LOAD_MORE) {
                        // A more-page adds to the offset. A refresh resets it: a refresh returning
                        // 20 sets 20 no matter how many were loaded before.
                        setLoadedCount(loadedCount + products.size());
                    } else {
                        setLoadedCount(products.size());
                        // hasChanged has to run before setLastProducts, since it compares against
                        // the previous refresh's products.
                        changed = hasChanged(products);
                        setLastProducts(products);
                    }
                    listener.onResult(products, changed, true, type);
                } else {
                    listener.onEmpty(type);
                }
            } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(
                    response.getStatus())) {
                if (listener != null) {
                    listener.onEmpty(type);
                }
            } else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(
                    response.getStatus())) {
                if (cancelled || response == null) {
                    return;
                }

                List<BrandProduct> products = (List<BrandProduct>) response
                        .getObject();
                if (products != null && !products.isEmpty()) {
                    if (type == LoadType.LOAD_MORE) {
                        setLoadedCount(loadedCount + products.size());
                    } else {
                        setLoadedCount(products.size());
                        changed = hasChanged(products);
                        setLastProducts(products);
                    }
                    listener.onResult(products, changed, false, type);
                } else {
                    listener.onEmpty(type);
                }
            }
        }
    }

    /**
     * hasMore is true for an OK status and false for no-more, and changed is always true for
     * LOAD_MORE.
     */
    public interface Listener {
        public void onResult(List<BrandProduct> products, boolean changed,
                boolean hasMore, LoadType type);

        public void onEmpty(LoadType type);
    }
}
