/*
 * Fetches one product's details from BeautyShoppingService on a background AsyncTask and hands the
 * product, or null, to the listener. loadDetail builds a ProductDetailTask from the product id,
 * the user id string and an optional key. Every load passes FROM_BUY as the detail source.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class ProductDetailLoader {
    private Context context;
    private ProductDetailTask task;
    private ProductDetailListener listener;

    public interface ProductDetailListener {
        public void onDetailLoaded(ShoppingProduct product);
    }
    
    public ProductDetailLoader(Context context) {
        this.context = context;
    }

    /**
     * Parses the id stored in UserDao to an int. It returns 0 when the id is null and passes 0 as
     * ParseUtils.parseInt's fallback. This is a database read, and the task calls it on the
     * background thread.
     */
    public final int getUserId() {
        UserDao userdao = new UserDao(context);
        String serial_no = userdao.getId();
        if (serial_no != null) {
            return ParseUtils.parseInt(serial_no, 0);
        }   
        return  0;
    }

    public final void loadDetail(int productId, String userId,
            String key) {
        // Replaces the task field without cancelling an earlier task, so both tasks may report to
        // the listener.
        task = new ProductDetailTask(productId, userId, key);
        task.execute(
                new ShoppingJson.PRODUCT_DETAIL_FROM[] {ShoppingJson.PRODUCT_DETAIL_FROM.FROM_BUY});
    }

    public final void setListener(ProductDetailListener listener) {
        this.listener = listener;
    }

    final class ProductDetailTask extends AsyncTask {
        private boolean cancelled;
        private int productId;
        private String userId;
        private String productKey;
        
        public ProductDetailTask(int productId, String userId, String productKey) {
            this.productId = productId;
            this.userId = userId;
            this.productKey = productKey;
        }

        /**
         * params must hold a PRODUCT_DETAIL_FROM at index 0, as loadDetail passes it. A non-null
         * productKey selects getProductDetail2, and the source is then not sent; without a key,
         * getProductDetail receives the source. Returns null when cancelled is set.
         */
        private ResponseObject<ShoppingProduct>
            queryProductDetail(Object params[]) {
            ResponseObject<ShoppingProduct> responseobject = null;
            ShoppingJson.PRODUCT_DETAIL_FROM from =
                    ((ShoppingJson.PRODUCT_DETAIL_FROM[]) params)[0];
            BeautyShoppingService beautyShoppingService = null;
            if (!cancelled)
                beautyShoppingService = new BeautyShoppingServiceImpl(
                        NetworkUtils.createHttpClient(context));
            if (!cancelled && beautyShoppingService != null)
                if (productKey != null) {
                    responseobject = beautyShoppingService
                            .getProductDetail2(productId, userId,
                                    getUserId(), productKey);
                } else {
                    responseobject = beautyShoppingService
                            .getProductDetail(productId, userId,
                                    getUserId(), from);
                }
            return responseobject;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return queryProductDetail((Object[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            ResponseObject<ShoppingProduct> response =
                    (ResponseObject<ShoppingProduct>) result;
            super.onPostExecute(response);
            if (listener != null) {
                // A null response gives the listener null, so onDetailLoaded must accept null.
                listener.onDetailLoaded(
                        response != null ? (ShoppingProduct) response
                        .getObject() : null);
            }
        }
    }
}
