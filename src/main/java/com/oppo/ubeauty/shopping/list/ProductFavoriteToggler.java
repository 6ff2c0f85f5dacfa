/*
 * Flips one product's favorite state on the server through favOneProduct and reports the outcome.
 * toggleFavorite computes the requested value from the product's current flag and starts a
 * ProductFavoriteTask. The task calls onStart, sends the request in the background, and reads the
 * server status in onPostExecute. On an error status it restores the stored ProductDao row, then
 * calls onResult.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.usercenter.view.userinfo.UserInfoIndexContentView;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class ProductFavoriteToggler {

    private final Context context;
    /**
     * Passed to ProductDao.findProduct, together with the product and user ids, to find the row
     * restored after an error status.
     */
    private final int userType;

    public interface ProductFavoriteListener {
        public abstract void onResult(boolean flag, int productId, int i);

        public abstract void onStart();
    }

    public ProductFavoriteToggler(Context context, int userType) {
        this.context = context;
        this.userType = userType;
    }

    public final void toggleFavorite(ShoppingProduct product,
            ProductFavoriteListener listener, ShoppingJson.FAV_ONE_PRODUCT_FROM from) {
        // 0 becomes 1 and any other value becomes 0; for example, a product with favorite 1 sends
        // 0.
        int newFavoriteValue = product.getFavorite() == 0 ? 1 : 0;
        ProductFavoriteToggler.ProductFavoriteTask task =
                new ProductFavoriteTask(product.getPid(), product.getUserID(),
                        newFavoriteValue, from);
        task.setListener(listener);
        task.execute(new Void[0]);
    }

    final class ProductFavoriteTask extends AsyncTask {

        private ProductFavoriteListener listener;
        private int productId;
        /**
         * Requested new favorite value, returned to the listener as onResult's third argument.
         */
        private int toggleValue;
        private String userId;
        private ShoppingJson.FAV_ONE_PRODUCT_FROM from;

        public ProductFavoriteTask(int pid, String userid, int toggle, 
                ShoppingJson.FAV_ONE_PRODUCT_FROM from) {
            this.productId = pid;
            this.toggleValue = toggle;
            this.userId = userid;
            this.from = from;
        }

        public final void setListener(ProductFavoriteListener listener) {
            this.listener = listener;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return new BeautyShoppingServiceImpl(
                    NetworkUtils.createHttpClient(context)).favOneProduct(
                    productId, toggleValue, from);
        }

        @Override
        protected final void onPostExecute(Object result) {
            boolean reported = true;
            ResponseObject object = (ResponseObject) result;
            super.onPostExecute(object);
            String serverStatus = object.getStatus();
            boolean isSuccessful = ShoppingJson.SERVER_STATUS.STATUS_OK
                    .getServerStatus().equals(serverStatus);
            if (isSuccessful) {
                // An OK status sets the static firstShow flag on UserInfoIndexContentView.
                UserInfoIndexContentView.firstShow = true;
            }
            if (ShoppingJson.SERVER_STATUS.STATUS_ERROR
                    .getServerStatus().equals(serverStatus)) {
                // the server rejected the change: flip the stored favorite state back
                ProductDao productDao = new ProductDao(context);
                ShoppingProduct product = productDao.findProduct(
                        productId, userType, userId);
                if (product != null) {
                    product.setFavorite((product.getFavorite() == 0) ? 1 : 0); 
                    productDao.saveProduct(product);
                }
            } else {
                // For the error status, reported keeps its starting value of true. For any other
                // status it is true only when the status is OK.
                reported = isSuccessful;
            }
            if (listener != null)
                listener.onResult(reported, productId, toggleValue);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

    }

}
