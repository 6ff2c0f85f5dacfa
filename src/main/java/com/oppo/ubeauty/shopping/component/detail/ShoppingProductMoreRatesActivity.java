/*
 * Shows every rating of one product in a list that loads more pages as the user scrolls. onCreate
 * reads the product ids from the intent and starts the first load, unless the network is down.
 * RatesLoadTask fetches one page off the main thread, and onResult either appends it to the
 * adapter or switches between the retry view and the load-more states, according to the server
 * status and whether this was the first page. The page field is shared state: it is sent with each
 * request and advances only when ratings arrive.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.List;

/**
 * <b>商品-所有评价列表</b>
 * */
public class ShoppingProductMoreRatesActivity extends BaseActivity {

    RatesLoadTask ratesTask;
    LoadMoreController loadMoreController;

    String outId;
    int pid;
    long userNumId;
    private ClickLoadingView loadingView;

    /** 评论列表 */
    private ListView listView;

    private RateListAdapter ratesAdapter;

    /**
     * Next page to request; while it is still 1, nothing has loaded yet, so failures show the full
     * retry view instead of a load-more message.
     */
    int page = 1;

    private ScrollListenerRegistry scrollHelper;

    public final class RatesLoadTask extends ThreadTask {

        /**
         * The ids are copied when the task is built, so a running task keeps the values it started
         * with.
         */
        private long userNumId;
        private Context context;
        private String outId;

        public RatesLoadTask(Context context, String outId, long userNumId)
        {
            this.context = context;
            this.outId = outId;
            this.userNumId = userNumId;
        }

        @Override
        protected final Object doInBackground(final Object[] params) {
            // loadRates passes {pid, page}, so p[0] is the product id and p[1] is the page.
            Integer[] p = (Integer[]) params;
            UlikeDefaultHttpClient client = NetworkUtils.createHttpClient(this.context);
            BeautyShareService service = new BeautyShareServiceImpl(client);
            // Cancellation is checked only before the request starts; a request already sent still
            // finishes.
            return this.cancelled ? null : service.getShoppingTaoBaoProductRates(p[0],
                    this.outId, this.userNumId, p[1]);
        }

        @Override
        protected final void onResult(final Object obj) {
            ResponseObject result = (ResponseObject) obj;

            // The loading view is hidden even for a null or cancelled result.
            if (loadingView != null)
            {
                loadingView.hideAll();
            }

            if (result == null || this.cancelled) {
                return;
            }
            String status = result.getStatus();
            if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status) && !this.cancelled) {
                List rates = (List) result.getObject();

                if (!ListUtils.isEmpty(rates)) {
                    // For example, a first batch moves page from 1 to 2, so the next load asks for
                    // page 2.
                    page++;

                    // The first batch creates the adapter, and only then is the load-more listener
                    // registered, so scrolling cannot trigger a load before any data is shown.
                    if (ratesAdapter == null) {
                        ratesAdapter = new RateListAdapter(ShoppingProductMoreRatesActivity.this,
                                rates);
                        scrollHelper.addListener(loadMoreController);
                        listView.setOnScrollListener(scrollHelper.createScrollListener());
                        listView.setAdapter(ratesAdapter);
                    } else {
                        ratesAdapter.addRates(rates);
                    }

                    loadMoreController.setLoadMoreEnabled(true);
                } else if (page == 1) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showRetry(createRetryListener());
                } else {
                    loadMoreController.setLoadMoreEnabled(false);
                }
            } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)) {
                if (page == 1) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showRetry(createRetryListener());
                } else {
                    // A failure on a later page keeps the loaded rows and shows the
                    // click-to-reload message in the footer.
                    loadMoreController.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
                }

            } else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                List rates = (List) result.getObject();
                if (!ListUtils.isEmpty(rates)) {
                    page++;

                    if (ratesAdapter == null) {
                        ratesAdapter = new RateListAdapter(ShoppingProductMoreRatesActivity.this,
                                rates);
                        scrollHelper.addListener(loadMoreController);
                        listView.setOnScrollListener(scrollHelper.createScrollListener());
                        listView.setAdapter(ratesAdapter);
                    } else {
                        ratesAdapter.addRates(rates);
                    }

                    // NO_MORE still appends its final batch, but it turns load more off whether or
                    // not that batch has rows.
                    loadMoreController.setLoadMoreEnabled(false);
                } else if (page == 1) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showRetry(createRetryListener());
                } else {
                    loadMoreController.setLoadMoreEnabled(false);
                }
            }
        }
    }

    private View.OnClickListener createRetryListener() {
        View.OnClickListener listener = new RatesRetryClickListener(this);
        return listener;
    }

    /**
     * Cancelling the running task makes its onResult return early, so only the newest request's
     * result is applied.
     */
    public final void loadRates() {
        if (this.ratesTask != null && this.ratesTask.isRunning()) {
            this.ratesTask.cancel();
            this.ratesTask = null;
        }
        this.ratesTask = new RatesLoadTask(this, this.outId, this.userNumId);
        // page is read when the task starts, so the request uses whatever the last successful
        // result left there.
        this.ratesTask.execute(new Integer[]{Integer.valueOf(this.pid), Integer.valueOf(page)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.shopping_more_rates_activity);

        this.loadingView = (ClickLoadingView) this.findViewById(R.id.taobao_click_loading_view);
        this.listView = (ListView) this.findViewById(R.id.more_rates_list);
        this.loadingView.showLoading();

        final Intent intent = this.getIntent();
        if (intent != null)
        {
            this.outId = intent.getStringExtra("key_shopping_taobao_outid");
            this.pid = intent.getIntExtra("key_shopping_taobao_pid", 0);
            this.userNumId = intent.getLongExtra("key_shopping_taobao_user_num_id", 0L);
        }

        // Without a network, the retry view is shown and no task starts.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            this.loadingView.showRetry(this.createRetryListener());
        }
        else
        {
            this.loadRates();
        }

        // onResult uses scrollHelper and loadMoreController, which are assigned only here, after
        // the first load has been started.
        scrollHelper = new ScrollListenerRegistry();

        this.loadMoreController = new LoadMoreController();
        this.loadMoreController.attachToListView(this, this.listView);
        this.loadMoreController.setLoadMoreCallback(new RatesLoadMoreListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here makes a late result return after hiding the loading view, without
        // touching the list.
        if (this.ratesTask != null && this.ratesTask.isRunning()) {
            this.ratesTask.cancel();
            this.ratesTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
