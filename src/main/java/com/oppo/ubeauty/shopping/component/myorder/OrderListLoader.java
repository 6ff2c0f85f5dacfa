/*
 * Fetches a user's orders page by page on a background ThreadTask and reports results to an
 * OrderLoadListener. refresh and loadMore each cancel any running task and start a new
 * GetOrderTask. refresh asks for page 1, and loadMore passes the count of orders already shown so
 * the task can work out the next page. When a result arrives, the task updates orderShown and, on
 * a refresh, the stored orders through the outer loader. It then calls the listener with a hasMore
 * flag taken from the server status.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

public class OrderListLoader {

    private GetOrderTask task;
    protected OrderLoadListener listener;
    private final String tag = OrderListLoader.class.getSimpleName();
    private Context context;
    /**
     * Count of orders the list holds; loadMore turns it into a page number, and a successful
     * refresh resets it.
     */
    private int orderShown = 0;
    private List<OrderDetail> orders;
    /**
     * Orders per page, used both as the request size and to turn orderShown into a page.
     */
    private final int pageSize = 10;
    private String userId;
    private int shopId;

    public OrderListLoader(Context context, String userId, int shopId) {
        this.context = context;
        this.userId = userId;
        this.shopId = shopId;
    }

    /**
     * Only two params are passed, so the task falls back to page 1.
     */
    public final void refresh() {
        cancelTask();
        task = new GetOrderTask(context, LoadType.PULL_TO_REFRESH);
        task.execute(new String[]{userId, "" + shopId});
    }

    /**
     * Called from the task's onResult, which adds to the count after a load-more or replaces it
     * after a refresh.
     */
    public final void setOrderShown(int shown) {
        Object[] objArr = new Object[1];
        objArr[0] = "setmOrderShown mOrderShown : " + shown;
        orderShown = shown;
    }

    public final void setListener(OrderLoadListener listener) {
        this.listener = listener;
    }

    protected final void setOrders(List<OrderDetail> orders) {
        this.orders = orders;
    }

    /**
     * Only a running task is cancelled and cleared; a finished task stays referenced, but
     * isRefreshing and isLoadingMore still report false for it because they also check isRunning.
     */
    public final void cancelTask() {
        if (task != null && task.isRunning()) {
            task.cancel();
            task = null;
        }
    }

    /**
     * The current orderShown is sent as the third param; e.g. 20 shown orders with a page size of
     * 10 make the task request page 3.
     */
    public final void loadMore() {
        cancelTask();
        int shown = orderShown;
        task = new GetOrderTask(context, LoadType.LOAD_MORE);
        task.execute(new String[]{userId, "" + shopId, "" + shown});
    }

    public final boolean isRefreshing() {
        return task != null && task.isRunning() && task.refreshType == LoadType.PULL_TO_REFRESH;
    }

    public final boolean isLoadingMore() {
        return task != null && task.isRunning() && task.refreshType == LoadType.LOAD_MORE;
    }

    public final int getOrderShown() {
        return orderShown;
    }

    public static interface OrderLoadListener {

        void onOrderRefreshFailed(LoadType refreshType);

        void onOrderRefreshComplete(List<OrderDetail> result, boolean change, boolean hasMore, LoadType refreshType);

    }

    public final void release() {
        cancelTask();
    }

    /**
     * Inner class: orders is written to the outer loader, shared by every task it starts; each
     * task keeps its own page.
     */
    public final class GetOrderTask extends ThreadTask {
        private Context context;
        private LoadType refreshType;
        private boolean isDifferent = true;
        private String orderStatus = "error";
        private String userId = "";
        private String shopId = "";
        private int orderShown = 0;
        private int page = 1;

        public GetOrderTask(Context context, LoadType refreshType) {
            this.context = context;
            this.refreshType = refreshType;
        }

        /**
         * Params are userId, shopId and an optional shown count; with a count, page is count /
         * pageSize + 1 by integer division, so both 20 and 25 shown give page 3.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            String[] objs = (String[]) params;
            userId = objs[0];
            shopId = objs[1];
            if (objs.length > 2) {
                orderShown = Integer.valueOf(objs[2]);
                page = orderShown / pageSize + 1;
            } else {
                page = 1;
            }

            Object[] objArr = new Object[1];
            objArr[0] = "refreshType : " + refreshType + " , orderShown : " + orderShown + " , mOrderPage : " + page
                    + " , mOrderPageSize : " + pageSize;

            // A new client, service and DAO are built per run, and the first stored user supplies
            // the token; with no user or a null response, orderStatus keeps its "error" default.
            UlikeDefaultHttpClient client = NetworkUtils.createHttpClient(context);
            BeautyShoppingService service = new BeautyShoppingServiceImpl(client);
            UserDao userDao = new UserDao(context);
            UlikeUser user = userDao.getFirstUser();
            if (user != null) {
                OrderDetailJson json = service.getOrderDetail(user.getToken(), "", userId, page, pageSize);
                if (json != null) {
                    orderStatus = json.getStatus();
                    orders = json.getOrderDetails();
                    Object[] objArr1 = new Object[1];
                    objArr1[0] = "OrderDetailJson != null : " + (json != null) + " , orderDetailList size : "
                            + (orders != null ? orders.size() : 0) + " , mIsCanceled : " + (cancelled);
                }
            }
            // With no user or no response the field is not rewritten, so this returns whatever
            // orders the loader already held.
            return orders;
        }

        @Override
        protected final void onResult(Object result) {
            List<OrderDetail> orderList = (List<OrderDetail>) result;
            // A non-error status with a null list counts as a completion with no change and no
            // more pages, so the listener still ends its loading state.
            if (!ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(orderStatus) && orderList == null) {
                Object[] objArr = new Object[1];
                objArr[0] = "GetMyOrderTask orderStatus : " + orderStatus + " with empty List";
                listener.onOrderRefreshComplete(orderList, false, false, refreshType);
            } else if (orderList != null && !cancelled) {
                Object[] objArr = new Object[1];
                objArr[0] = "GetMyOrderTask orderStatus : " + orderStatus + " , isDifferent : "
                        + (isDifferent) + " , refreshType : " + refreshType;
                // OK gives hasMore true; a load-more adds to orderShown (10 shown plus 7 returned
                // gives 17), while a refresh sets it to the list size and replaces the stored
                // orders. isDifferent stays true, since nothing here changes it.
                if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(orderStatus)) {
                    if (refreshType == LoadType.LOAD_MORE) {
                        setOrderShown(getOrderShown() + orderList.size());
                    } else {
                        setOrderShown(orderList.size());
                        setOrders(orderList);
                    }
                    listener.onOrderRefreshComplete(orderList, isDifferent, true, refreshType);
                } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(orderStatus)) {
                    listener.onOrderRefreshFailed(refreshType);
                } else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(orderStatus)) {
                    if (refreshType == LoadType.LOAD_MORE) {
                        setOrderShown(getOrderShown() + orderList.size());
                    } else {
                        setOrderShown(orderList.size());
                        setOrders(orderList);
                    }
                    listener.onOrderRefreshComplete(orderList, isDifferent, false, refreshType);
                }
            } else {
                // Reached for a cancelled task, or for a null list with error status.
                listener.onOrderRefreshFailed(refreshType);
                Object[] objArr = new Object[1];
                objArr[0] = "GetMyOrderTask onOrderRefreshFailed , orderStatus : " + orderStatus + " , refreshType : "
                        + refreshType;
            }
        }
    }
}
