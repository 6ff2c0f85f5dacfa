/*
 * Fetches auxiliary information for one order on a background AsyncTask and passes the result, or
 * null, to an AuxInfoListener. fetch starts a task only when no earlier one is running, forwarding
 * order id, sizes, scale and extra to getOrderAuxInfo. cancel aborts the current task so its
 * result is not delivered and a new fetch can start at once.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.OrderAuxInfoJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class OrderAuxInfoLoader {

    private AuxInfoTask task;

    private Context context;

    private AuxInfoListener listener;
    
    public static interface AuxInfoListener {
        public void onResult(OrderAuxInfoJson object);
    }

    final class AuxInfoTask extends AsyncTask<Void, Void, OrderAuxInfoJson> {

        private boolean running = false;

        private boolean cancelled = false;
        
        private int[] sizes = null;
        private float scale;
        private String orderId;
        private String extra;
        
        public AuxInfoTask(String orderId, int[] sizes, float scale, String extra) {
            running = true;
            this.sizes = sizes;
            this.scale = scale;
            this.orderId = orderId;
            this.extra = extra;
        }

        /**
         * cancelled is set before cancel(true) so that doInBackground skips the request if it has
         * not reached it yet and onPostExecute stays silent; clearing running lets the next fetch
         * start immediately instead of waiting for the old task.
         */
        public final void abort() {
            cancelled = true;
            this.cancel(true);
            running = false;
        }
        

        @Override
        protected OrderAuxInfoJson doInBackground(Void... params) {
            OrderAuxInfoJson object = null;
            
            BeautyShoppingService shoppingService = 
                    (cancelled ? null : new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)));
            
            // A null order id skips the request and the listener receives null.
            if (!cancelled && shoppingService != null && this.orderId != null) {
                object = shoppingService.getOrderAuxInfo(this.orderId, this.sizes, this.scale, this.extra);
            } 
            return object;
        }

        @Override
        protected void onPostExecute(OrderAuxInfoJson object) {
            super.onPostExecute(object);
            if (!cancelled && listener != null) {
                listener.onResult(object);
            }
            // Cleared only after the listener returns, so a fetch called from inside the listener
            // is ignored.
            running = false;
        }

    }
    
    public OrderAuxInfoLoader(Context context) {
        this.context = context;
    }

    public final void cancel() {
        if (task != null)
            task.abort();
    }

    public final void setListener(AuxInfoListener infoListener) {
        this.listener = infoListener;
    }

    public final void fetch(String orderId, int[] sizes, float scale, String extra) {
        if (task == null || !task.running) {
            task = new AuxInfoTask(orderId, sizes, scale, extra);
            task.execute();
        }
    }

}
