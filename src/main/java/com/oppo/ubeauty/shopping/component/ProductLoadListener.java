/*
 * Receives the result of a product-detail load for one pager position of
 * SingleProductDetailActivity. A null product schedules the error path through LoadErrorHandler;
 * otherwise the product is tagged with the activity's fromTag and shown at its position, and with
 * forceRefresh set the pager, bottom bar and loading dialog are updated too.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.shopping.list.ProductDetailLoader.ProductDetailListener;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品加载的监听器
 */
final class ProductLoadListener implements ProductDetailListener {

    final SingleProductDetailActivity activity;
    final int position;

    ProductLoadListener(SingleProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onDetailLoaded(ShoppingProduct product) {
        if (product != null) {
            // A product flagged as favorite (getFavorite() is 1) whose favNum is 0 or below gets
            // favNum 1, so the count is never below one.
            if(product.getFavNum() <= 0 && 1 == product.getFavorite()){
                product.setFavNum(1);
            }
        }
        if (product == null) {
            if (activity.handler3 == null) {
                activity.handler3 = new LoadErrorHandler(this);
            }
            // The handler is created once and reused; message 1 fires after 500 ms, showing the
            // error and finishing the activity.
            activity.handler3.sendEmptyMessageDelayed(1, 500);
        } else {
            product.setModuleSource(activity.fromTag);
            activity.showSingleProduct(position, product);
            // forceRefresh resets the pager to a one-item list holding only this product and
            // rebuilds the bottom bar from it.
            if (activity.forceRefresh) {
                List<ShoppingProduct> list = new ArrayList<ShoppingProduct>();
                list.add(product);
                activity.pagerAdapter.setProducts(list);
                activity.bottomBar.setElementsByType(product);
                SingleProductDetailActivity.onProductLoaded(activity);
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        }
    }
}
