/*
 * Requests an order's detail action result on a background AsyncTask, calling orderDetailAction
 * with the caller's flag and no extras, and hands the returned object, or null, to an
 * OrderDetailListener. fetch starts a task only when no earlier one is running, so overlapping
 * calls are dropped. cancel aborts the current task so its result is not delivered and frees fetch
 * to start another.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class OrderDetailLoader {

    private OrderDetailTask task;

    private Context context;

    private OrderDetailListener listener;
    
    public static interface OrderDetailListener {
        public void onResult(OrderDetailActionJson object);
    }

    final class OrderDetailTask extends AsyncTask<Void, Void, OrderDetailActionJson> {

        private boolean running = false;

        private boolean cancelled = false;
        
        private OrderDetail detail;
        private String orderId;
        private boolean flag;
        
        public OrderDetailTask(String orderId, boolean flag, OrderDetail detail) {
            running = true;
            this.detail = detail;
            this.orderId = orderId;
            this.flag = flag;
        }

        /**
         * cancelled is set before cancel(true) so that doInBackground skips the request if it has
         * not reached it yet and onPostExecute stays silent; clearing running lets the next fetch
         * start immediately.
         */
        public final void abort() {
            cancelled = true;
            cancel(true);
            running = false;
        }
        

        @Override
        protected OrderDetailActionJson doInBackground(Void... params) {
            OrderDetailActionJson object = null;
            
            BeautyShoppingService shoppingService = 
                    (cancelled ? null : new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)));
            
            // A null order id or detail skips the request and the listener receives null.
            if (!cancelled && shoppingService != null && detail != null && orderId != null) {
                object = shoppingService.orderDetailAction(orderId, flag, detail, null);
            } 
            return object;
        }

        @Override
        protected void onPostExecute(OrderDetailActionJson object) {
            super.onPostExecute(object);
            if (!cancelled && listener != null) {
                listener.onResult(object);
            }
            // Cleared only after the listener returns, so a fetch called from inside the listener
            // is ignored.
            running = false;
        }

    }

    public OrderDetailLoader(Context context) {
        this.context = context;
    }

    public final void cancel() {
        if (task != null)
            task.abort();
    }

    public final void setListener(OrderDetailListener infoListener) {
        this.listener = infoListener;
    }

    public final void fetch(String orderId, boolean flag, OrderDetail detail) {
        if (task == null || !task.running) {
            task = new OrderDetailTask(orderId, flag, detail);
            task.execute();
        }
    }

}
