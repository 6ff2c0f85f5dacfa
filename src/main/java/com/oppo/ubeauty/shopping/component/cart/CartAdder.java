/*
 * Sends a list of cart products to the shopping service on a background thread and hands the
 * returned cart to a single listener on the main thread. addToCart stores the items in a field,
 * cancels any running task and starts a new one, so only the newest request reports; the task
 * reads that shared field when it runs. A failed request is printed and reported as a null result.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * 添加到购物车请求数据
 */
public final class CartAdder {
    private AddToCartTask task;

    private Context context;

    private List<CartProductItem> items;

    private CartResultListener listener;

    public CartAdder(Context context) {
        this.context = context;
    }
    
    public final void cancelTask() {
        if (task != null) {
            task.cancelRequest();
        }
    }

    public final void setListener(CartResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * Cancelling first stops a slower, earlier request from reporting after a newer one. Set the
     * listener before this call.
     */
    public final void addToCart(List<CartProductItem> items) {
        this.items = items;
        cancelTask();
        task = new AddToCartTask();
        task.execute();
    }
    
    /**
     * 添加到购物车的异步任务
     */
    final class AddToCartTask extends AsyncTask<Void, Void, CartJsons> {
        private boolean cancelled = false;
        private boolean active = true;
        
        @Override
        protected CartJsons doInBackground(Void... args) {
            return requestAddToCart();
        }

        /**
         * A fresh HTTP client and service are built for every request. An exception from the call
         * or from the cast leaves the result null.
         */
        private CartJsons requestAddToCart() {
            BeautyShoppingService service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
            CartJsons result = null;
            if (!cancelled) {
                try {
                    result = (CartJsons) service.addToCart(items).getObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        
        /**
         * The flag is checked both before the request starts and before the result is delivered.
         * cancel(true) also interrupts the worker thread.
         */
        public final void cancelRequest() {
            cancelled = true;
            cancel(true);
            active = false;
        }
        
        @Override
        protected final void onPostExecute(CartJsons result) {
            super.onPostExecute(result);
            if (!cancelled) {
                if (listener != null) {
                    listener.onCartResult(result);
                }
            }
            active = false;
        }
    }

    public interface CartResultListener {
        /**
         * 服务器返回购物车更新结果
         * @param result 服务器返回的购物车数据，请求失败时为null
         */
        void onCartResult(CartJsons result);
    }
}
