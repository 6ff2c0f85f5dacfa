/*
 * Reacts to the start and the result of a favorite toggle on the product detail screen. It shows
 * and cancels the loading dialog and refreshes the bottom bar. It also records statistics, and on
 * success it updates the shown product, its page's favorite count and the stored copy. It reads
 * and writes package fields of the owning activity.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.shopping.list.ProductFavoriteToggler;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductFavoriteListener implements ProductFavoriteToggler.ProductFavoriteListener {

    final AbsProductDetailActivity activity;

    ProductFavoriteListener(final AbsProductDetailActivity parent) {

        this.activity = parent;
    }

    @Override
    public final void onStart() {

        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
        AbsProductDetailActivity.refreshBottomBar(activity, activity.getCurrentProduct(), false);
    }

    @Override
    public final void onResult(final boolean success, final int pid, final int favoriteType) {

        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        if (success) { // favorite success
            // Statistics are sent only when the product was favorited, that is type 1, not when a
            // favorite is removed.
            if (favoriteType == 1) {
                StatisticsUtil.sendEvent(activity, "shop_detail_fav_success");
                StatisticsUtil.sendEvent(activity, "shop_fav_tolal_success");
            }
            activity.dataLoaded = true;
            final ShoppingProduct favoritedProduct = activity.getCurrentProduct();
            // Updates apply only if the product shown now is the one the result is for. Otherwise
            // the result is dropped.
            if (favoritedProduct != null && favoritedProduct.getPid() == pid) {
                favoritedProduct.setFavorite(favoriteType);
                AbsProductDetailActivity.refreshBottomBar(activity, favoritedProduct, true);
                AbsDetailFragment fragment = activity.getCurrentPageView();
                if (fragment instanceof ShoppingProductFragment) {
                    // Type 1 adds one and any other type removes one, clamped at zero. For
                    // example, removing from a count of 0 gives -1, which is shown as 0.
                    final int change = favoriteType == 1 ? 1 : -1;
                    int newFavNum = favoritedProduct.getFavNum() + change;
                    if (newFavNum <= 0) {
                        newFavNum = 0;
                    }
                    final ShoppingProductFragment productFragment = (ShoppingProductFragment) fragment;
                    productFragment.onFavNumChanged(newFavNum);
                }
                // The changed favorite flag is saved to the local product store.
                final ProductDao dao = new ProductDao(activity);
                dao.saveProduct(favoritedProduct);
            }
        } else { // favorite fail
            activity.showMessage(R.string.fav_product_fail);
        }
    }
}
