/*
 * Fetches one dress combination by id on a ThreadTask and reports the product to a single
 * listener. load starts a request unless one for the same id is still running, and cancel forwards
 * to the current task. onResult passes the product, or null when no response came back, to
 * whatever listener is set at that moment. If no listener is set by then, the result is dropped.
 */
package com.oppo.ubeauty.dress.combination;

import android.content.Context;

import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.UploadDataError;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeDressService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeDressServiceImpl;

public final class CombinationController {
    private Context context;
    private OnCombinationLoadedListener listener;
    private CombinationTask task;

    public CombinationController(Context context) {
        this.context = context;
    }

    public final void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public final void load(int combId,
            ShoppingJson.COMBIN_DETAIL_FROM enterFrom) {
        // A repeat call with the same id while that task runs is ignored; in any other case the
        // task field is replaced with a new task.
        if (task == null || !task.isRunning() || task.combId != combId) {
            if (listener != null) {
                OnCombinationLoadedListener current = listener;
            }
            task = new CombinationTask(combId);
            task.execute(new ShoppingJson.COMBIN_DETAIL_FROM[]{enterFrom});
        }
    }

    public final void setListener(OnCombinationLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnCombinationLoadedListener {
        void onLoaded(ShoppingProduct product);
    }

    final class CombinationTask extends ThreadTask {
        private int combId;

        public CombinationTask(int combId) {
            this.combId = combId;
        }

        /**
         * Builds a fresh service and HTTP client on every call. The cancelled flag is checked
         * once, before the request. DeletedCurrentException and UploadDataError are printed and
         * yield null; other exceptions are not caught here.
         */
        private ResponseObject<ShoppingProduct> requestCombination(
                ShoppingJson.COMBIN_DETAIL_FROM... enterFrom) {
            ResponseObject<ShoppingProduct> response = null;
            UlikeDressService service = new UlikeDressServiceImpl(
                    NetworkUtils.createHttpClient(context));
            if (!cancelled) {
                try {
                    response = service.getCombByID(combId, enterFrom[0]);
                } catch (DeletedCurrentException e) {
                    e.printStackTrace();
                } catch (UploadDataError e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // params is expected to be the COMBIN_DETAIL_FROM array given to execute; only its
            // first element is sent.
            return requestCombination((ShoppingJson.COMBIN_DETAIL_FROM[]) params);
        }

        @Override
        protected final void onResult(Object result) {
            ResponseObject<ShoppingProduct> response = (ResponseObject<ShoppingProduct>) result;
            if (listener != null) {
                listener.onLoaded(response != null ? response.getObject()
                        : null);
            }
        }
    }

}
