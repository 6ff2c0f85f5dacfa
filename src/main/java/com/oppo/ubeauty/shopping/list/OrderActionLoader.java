/*
 * Runs one order action on a background AsyncTask and reports the server's status and tip,
 * together with the action code, to an OrderActionListener. perform starts a new task only when
 * none is running, so calls made while one is in flight are dropped rather than queued. The task
 * builds a service client from the context and calls orderDetailAction with false as its second
 * argument and the caller's extras.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class OrderActionLoader {

    private OrderActionTask task;

    private Context context;

    private OrderActionListener listener;
    
    public static interface OrderActionListener {
        public void onResult(String status, String tip, int action);
    }

    /**
     * The action code arrives as the single execute parameter and is stored so onPostExecute can
     * report which action finished.
     */
    final class OrderActionTask extends AsyncTask<Integer, Void, OrderDetailActionJson> {

        private boolean running = false;

        private boolean cancelled = false;
        
        private int action = -1;
        
        private OrderDetail detail;
        private String[] extras;
        private String orderId;
        
        public OrderActionTask(String orderId, OrderDetail detail, String[] extras) {
            running = true;
            this.detail = detail;
            this.extras = extras;
            this.orderId = orderId;
        }

        @Override
        protected OrderDetailActionJson doInBackground(Integer... params) {
            OrderDetailActionJson object = null;
            action = params[0];
            BeautyShoppingService shoppingService = 
                    (cancelled ? null : new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)));
            
            // A null order id or detail skips the request; the listener then receives a null
            // status and tip.
            if (!cancelled && shoppingService != null && detail != null && orderId != null) {
                object = shoppingService.orderDetailAction(orderId, false, detail, extras);
            } 
            return object;
        }

        @Override
        protected void onPostExecute(OrderDetailActionJson object) {
            super.onPostExecute(object);
            if (!cancelled && listener != null) {
                listener.onResult(object != null ? object.getStatus() : null,
                        object != null ? object.getTip() : null, action);
            }
            // Cleared only after the listener returns, so a perform call made from inside the
            // listener is ignored.
            running = false;
        }

    }

    public OrderActionLoader(Context context) {
        this.context = context;
    }

    public final void setListener(OrderActionListener infoListener) {
        this.listener = infoListener;
    }

    public final void perform(String orderId, OrderDetail detail, int action, String[] extras) {
        if (task == null || !task.running) {
            task = new OrderActionTask(orderId, detail, extras);
            task.execute(action);
        }
    }

}
