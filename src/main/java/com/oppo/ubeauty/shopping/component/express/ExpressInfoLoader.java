/*
 * Loads paged logistics tracking entries for an order from the shopping service and reports them
 * to a registered callback. load() starts a pull-to-refresh fetch of the first page, and
 * loadMore() fetches the page after the entries already shown. Both first cancel any running
 * fetch, so only one task is kept. The inner task picks the page from the shown count and queries
 * the service with the order id and the express id. In onResult it maps the server status to
 * onLoadResult or onLoadFailed, updating the shown count and the stored list on success.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Context;

import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ExpressInfo;
import com.oppo.ulike.shopping.model.OrderExpressInfosJson;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.List;

public class ExpressInfoLoader {

    /** TAG */
    private final String TAG = ExpressInfoLoader.class.getSimpleName();

    /** 每次加载列表的个数 */
    private static final int PAGE_SIZE = 10;

    /** 订单或者包裹的id */
    private String orderId;

    /**
     * Sent as the first task parameter on every fetch and passed with orderId to the service.
     */
    private String expressId;

    private Context context;

    /**
     * Receives every outcome from onResult, which calls it without a null check, so it must be set
     * before a load completes.
     */
    protected ExpressLoadCallback expressListener;

    /** 物流信息 */
    private List<ExpressInfo> expressList = null;

    /** 已经显示的物流信息数量，用于翻页加载的参数  */
    private int expressShown = 0;

    /** 获取物流信息 */
    private ExpressFetchTask fetchTask;

    /**
     * 构造函数
     * @param context
     * @param expressId
     * @param orderId
     */
    public ExpressInfoLoader(Context context,String expressId,String orderId) {
        this.context = context;
        this.expressId = expressId;
        this.orderId = orderId;
    }
    
    public interface ExpressLoadCallback {

        /**
         * 刷新结果返回
         * @param expressList	刷新后的物流信息列表
         * @param isDifferent	新的列表和当前显示的列表不一致（此时需要进行界面刷新）
         * @param hasMore		是否可以继续刷新更多的item了
         * @param refreshType	刷新类型（目前有下拉刷新、加载更多两种）
         */
        public void onLoadResult(List<ExpressInfo> expressList, boolean isDifferent, boolean hasMore, LoadType refreshType);

        /**
         * 刷新失败
         * @param refreshType	刷新类型（目前有下拉刷新、加载更多两种）
         */
        public void onLoadFailed(LoadType refreshType);
    }

    public final void setListener(ExpressLoadCallback listener) {
        this.expressListener = listener;
    }

    public final void setExpressShown(int shown) {
    	this.expressShown = shown;
    }

    /**
     * Within this class it is called only from onResult, and only for pull-to-refresh results;
     * load-more pages change just the shown count.
     */
    protected final void setExpressList(List<ExpressInfo> list) {
    	this.expressList = list;
    }
    
    public final int getExpressShown() {
        return this.expressShown;
    }

    public final void load() {
    	// Cancelling first keeps a single task in fetchTask, so isRefreshing and isLoadingMore
    	// describe the newest request.
    	cancelTask();
        fetchTask = new ExpressFetchTask(context, LoadType.PULL_TO_REFRESH);
        // A one-element parameter array makes the task fetch page 1.
        fetchTask.execute(new String[]{expressId});
    }

    public final void cancelTask() {
        // A finished task is left in fetchTask; only a running one is cancelled and cleared.
        if (fetchTask != null && fetchTask.isRunning()) {
            fetchTask.cancel();
            fetchTask = null;
        }
    }

    /**
     * 加载更多
     */
    public final void loadMore() {
        cancelTask();
        // The offset is captured when the request starts; the shown count only advances in
        // onResult after a successful page.
        int loadedItemNum = this.expressShown;
        fetchTask = new ExpressFetchTask(context, LoadType.LOAD_MORE);
        // The second element is the shown count as a decimal string, parsed back in doInBackground
        // to pick the page.
        fetchTask.execute(new String[]{expressId, "" + loadedItemNum});
    }

    /**
     * Both this and isLoadingMore test the refreshType of the single current task, so at most one
     * of them is true at a time.
     */
    public final boolean isRefreshing() {
        return fetchTask != null
                && fetchTask.isRunning()
                && fetchTask.refreshType == LoadType.PULL_TO_REFRESH;
    }

    public final boolean isLoadingMore() {
        return fetchTask != null
                && fetchTask.isRunning()
                && fetchTask.refreshType == LoadType.LOAD_MORE;
    }

    /**
     * 退出页面执行
     */
    public final void destroy() {
        cancelTask();
    }
    
    /**
     * Holds per-request state; orderStatus keeps its initial value when no response is received.
     */
    public final class ExpressFetchTask extends ThreadTask {

        private boolean isDifferent = true;
		private String orderStatus = "error";
		private String expressId = "";
        private int expressShown = 0;
        /** 查询物流信息的页数 */
        private int expressPage = 1;

        private Context context;
        private LoadType refreshType;

        /**
         * 从服务器获取物流信息
         * @param context
         * @param refreshType
         */
        public ExpressFetchTask(Context context, LoadType refreshType) {
            this.context = context;
            this.refreshType = refreshType;
        }
        
		@Override
		protected final Object doInBackground(Object... params) {
			String[] stringArray = (String[]) params;
			expressId = stringArray[0];
			if (stringArray.length > 1) {
				// Integer.valueOf throws on non-numeric text; loadMore always passes a number
				// here.
				expressShown = Integer.valueOf(stringArray[1]);
				// Pages hold PAGE_SIZE entries: 10 shown gives page 2, 15 shown also gives page 2
				// by integer division, and 0 gives page 1.
				expressPage = expressShown / PAGE_SIZE + 1;
			} else {
				expressPage = 1;
			}
			UlikeDefaultHttpClient httpClient = NetworkUtils.createHttpClient(context);
			BeautyShoppingService service = new BeautyShoppingServiceImpl(httpClient);
			
			// Without an orderId no request is made, and the loader's current list is returned
			// unchanged.
			if (orderId != null) {
				OrderExpressInfosJson expressJson = service.getOrderExpressInfos(orderId, expressId, expressPage);
                if (expressJson != null) {
                    orderStatus = expressJson.getStatus();
                    // This writes the loader's own expressList field, not a task field, from the
                    // background thread.
                    expressList = expressJson.getExpressInfos();
                }
            }
			return expressList;
		}
		
		@Override
		protected final void onResult(Object result) {
            List<ExpressInfo> list = (List<ExpressInfo>) result;
            // A non-error status with no list is reported as a result with a null list and no more
            // pages, before the cancel check.
            if (!ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(orderStatus)
                    && list == null) {
                expressListener.onLoadResult(list, false, false, refreshType);
            } else if (list != null && !this.cancelled) {
				if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(orderStatus)) {
                    if (refreshType == LoadType.LOAD_MORE) {
                        // Load-more keeps the loader's list and only advances the offset; for
                        // example, 10 shown plus a page of 10 gives 20 for the next request.
                        setExpressShown(getExpressShown() + list.size());
                    } else {
                        setExpressShown(list.size());
                        setExpressList(list);
                    }
					expressListener.onLoadResult(list, this.isDifferent, true, refreshType);
				} else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(orderStatus)) {
                    expressListener.onLoadFailed(refreshType);
				} else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(orderStatus)) {
                    if (refreshType == LoadType.LOAD_MORE) {
                        setExpressShown(getExpressShown() + list.size());
                    } else {
                        setExpressShown(list.size());
                        setExpressList(list);
                    }
					expressListener.onLoadResult(list, this.isDifferent, false, refreshType);
				}
			} else {
			    expressListener.onLoadFailed(refreshType);
			}

		}
	}
}
