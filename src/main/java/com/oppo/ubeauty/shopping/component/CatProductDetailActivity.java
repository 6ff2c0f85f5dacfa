/*
 * Category product list whose pages come from loadProducts, an override that the base activity
 * drives. onCreate reads the category id, source and filter from the intent. Each page request
 * calls getCatProducts with those values and the fixed merge order, then wraps the reply in a
 * ResponseObject. Saved page state is taken from ProductDetailCache under this class's name, and a
 * failed load ends the screen.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.component.detail.AbsFixedProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingCategoryDetail;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public class CatProductDetailActivity extends AbsFixedProductDetailActivity {

    private final ShoppingJson.CAT_PRODUCTS_ORDER productOrder = ShoppingJson.CAT_PRODUCTS_ORDER.ORDER_MERGE;
    private ShoppingJson.CAT_PRODUCTS_FROM fromSource;
    private int catId;
    private String catFilter;

    @Override
    protected final ResponseObject<List<ShoppingProduct>> loadProducts(int page) {
        // A new service and HTTP client are built for each page request.
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(this));

        final ShoppingCategoryDetail.ResultBean bean = service.getCatProducts(fromSource, catId, productOrder, page, catFilter);
        ResponseObject<List<ShoppingProduct>> result = new ResponseObject<List<ShoppingProduct>>();
        // A null reply returns null rather than an empty ResponseObject; otherwise the products
        // and status are copied across.
        if (bean != null) {
            result.setObject(bean.getProducts());
            result.setStatus(bean.getStatus());
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected final int getCategoryId() {
        return catId;
    }

    @Override
    protected final String getStatisticsPageId() {
        return "P003";
    }

    @Override
    protected final String getCacheKey() {
        return "CatProductDetailActivity.result.key";
    }

    @Override
    protected final ProductDetailCache.CachedDetail getSavedPageState() {
        // Takes the cached detail stored under this class's fully qualified name.
        return ProductDetailCache.getInstance().take(CatProductDetailActivity.class.getName());
    }

    @Override
    protected final boolean shouldFinishOnLoadFail() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BitmapTaskHub.getInstance();
        BitmapTaskHub.scheduleCleanup();

        Intent i = getIntent();
        // A missing extra gives 0.
        catId = i.getIntExtra("key_cat_id", 0);
        final int fromValue = i.getIntExtra("key_product_from", 0);
        ShoppingJson.CAT_PRODUCTS_FROM from = null;
        // 1 maps to FROM_BANNER and 2 to FROM_CATLIST; any other value, including a missing extra
        // (0), leaves the source null, and that null is passed to getCatProducts.
        switch (fromValue) {
            case 1:
                from = ShoppingJson.CAT_PRODUCTS_FROM.FROM_BANNER;
                break;
            case 2:
                from = ShoppingJson.CAT_PRODUCTS_FROM.FROM_CATLIST;
                break;
            default:
                break;
        }
        fromSource = from;
        catFilter = i.getStringExtra("key_cat_filter");
    }
}
