/*
 * Builds the brand list screen: a pull-to-refresh ListView with a loading/retry view, a timed
 * remind banner, a load-more footer and a back-to-top button, all fed by one lazily created
 * BrandLoader. load() picks a network refresh or a database read, and BrandDataObserver routes the
 * results into applyBrands, appendBrands and the show* state methods. The adapter, scroll
 * listeners and load-more callback are wired only on the first non-empty result. The helper
 * listener classes read and change the package-private fields here, so those fields are shared
 * state.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BackToTopController;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.list.BrandLoader;
import com.oppo.ubeauty.shopping.view.adapter.BrandListAdapter;
import com.oppo.ulike.shopping.model.Brand;

import java.util.List;

public final class BrandTeamContentLayout extends RelativeLayout {
    /**
     * Stays null until the first non-empty list arrives. hasItems and scrollToTop treat null as an
     * empty list.
     */
    BrandListAdapter adapter;
    BackToTopController backToTopHelper;
    private String brandName;
    Context context;
    Fragment fragment;
    /**
     * Set to null once showContent removes it from the layout. After that, showLoadingState and
     * showRetryState only hide the refresh layout.
     */
    ClickLoadingView loadingView;
    LoadMoreController loadMoreController;
    private BrandLoader model;
    ListView listView;

    private final int mInitLoadingPage = 1;
    TextView remindMessage;
    /**
     * Message 1 hides the remind banner. Each showRemind clears a pending message 1 first, so the
     * 1500 ms timer restarts with every new banner.
     */
    Handler remindHandler = new RemindHideHandler(this);
    PullToRefreshLayout refreshLayout;
    ScrollListenerRegistry scrollController;
    ScrollStateRefreshListener adapterWrapper;
    ToastHelper toast;
    OnClickListener retryClickListener = new NetRetryClickListener(this);

    public BrandTeamContentLayout(Context context, LayoutInflater inflater) {
        super(context);
        this.context = context;
        initViews(context, inflater);
    }

    /**
     * The fragment-hosted constructor adds a list header with the brand name and tells the adapter
     * it runs inside a fragment. The Context-only constructor does neither.
     */
    public BrandTeamContentLayout(Fragment fragment, LayoutInflater inflater, String brandName) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.brandName = brandName;
        initViews(this.fragment.getActivity(), inflater);
    }

    /**
     * The screen starts in the loading state: the refresh layout is INVISIBLE (4) and the loading
     * view VISIBLE (0) until a result or the retry state replaces them.
     */
    private void initViews(Context context, LayoutInflater inflater) {
        inflater.inflate(R.layout.shopping_subtab_list_content_layout, this);
        setBackgroundColor(getResources().getColor(R.color.sub_tab_brands_content_bg_color));
        this.listView = (ListView) findViewById(R.id.listview_content);
        this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
        this.loadingView = (ClickLoadingView) findViewById(R.id.content_loading_view);
        this.remindMessage = (TextView) findViewById(R.id.shop_remind_message);
        // Pushes the spinner down by 9/25 of the screen height, for example 720 px on a 2000 px
        // tall screen.
        this.loadingView.setPadding(0, (DisplayUtils.getScreenHeight(context) * 9) / 25, 0, 0);
        this.loadMoreController = new LoadMoreController();
        this.scrollController = new ScrollListenerRegistry();
        this.loadMoreController.attachToListView(context, this.listView);
        this.refreshLayout.setPullRefreshListener(getPullRefreshListener());
        this.refreshLayout.setVisibility(4);
        this.loadingView.setVisibility(0);
        this.loadingView.showLoading();
        ImageView showBackTopView = (ImageView) findViewById(R.id.img_back_to_top);
        this.backToTopHelper = new BackToTopController(getContext(), showBackTopView, this.listView,
                this.adapter);
        this.toast = new ToastHelper(context);
        // fragment is assigned before initViews only in the fragment constructor, so the header is
        // added only on that path.
        if (this.fragment != null && this.listView != null) {
            View header = inflater.inflate(
                    R.layout.shopping_brand_team_fragment_listview_header, this.listView, false);
            TextView smallTitle = (TextView) header.findViewById(R.id.brand_team_fragment_small);
            smallTitle.setText(R.string.brand_team_fragment_small_text);
            if (!TextUtils.isEmpty(this.brandName)) {
                TextView titleView = (TextView) header.findViewById(R.id.brand_team_fragment_large);
                titleView.setText(this.brandName);
            }
            this.listView.addHeaderView(header);
        }
    }

    /**
     * This resource overload uses the red background for failure messages, while the String
     * overload uses the normal background for update notices.
     */
    void showRemind(int resId) {
        this.remindMessage.setText(resId);
        this.remindMessage
                .setBackgroundColor(getResources().getColor(R.color.pull_refresh_remind_red_color));
        this.remindMessage.setVisibility(0);
        this.remindHandler.removeMessages(1);
        this.remindHandler.sendEmptyMessageDelayed(1, 1500);
    }

    void showRemind(String msg) {
        this.remindMessage.setText(msg);
        this.remindMessage.setBackgroundColor(getResources().getColor(
                R.color.pull_refresh_remind_background_color));
        this.remindMessage.setVisibility(0);
        this.remindHandler.removeMessages(1);
        this.remindHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Returns true only when a non-empty list was applied. An empty list still ends the
     * pull-to-refresh animation but leaves the adapter and the visible state as they were.
     */
    boolean applyBrands(List<Brand> brand, boolean hasMore) {
        boolean result = false;
        if (ListUtils.isEmpty(brand)) {
            this.refreshLayout.onRefreshComplete();
        } else {
            // First-time setup registers the adapter wrapper, the load-more controller and the
            // back-to-top helper on one scroll registry, because a ListView holds a single scroll
            // listener.
            if (this.adapter == null) {
                this.adapter = new BrandListAdapter(getContext(), brand, getItemClickLsn(),
                        this.fragment == null ? false : true);
                this.adapterWrapper = new ScrollStateRefreshListener(this.adapter);
                this.scrollController.addListener(this.adapterWrapper);
                this.scrollController.addListener(this.loadMoreController);
                this.scrollController.addListener(this.backToTopHelper);
                this.loadMoreController.setLoadMoreCallback(getLoadMoreListener());
                this.listView.setOnScrollListener(this.scrollController.createScrollListener());
                this.listView.setAdapter(this.adapter);
                this.backToTopHelper.setScrollCallback(this.adapter);
            } else {
                // Later results replace the adapter's list instead of creating a new adapter, so
                // the listeners wired above stay in place.
                this.adapter.setBrands(brand);
            }
            this.refreshLayout.onRefreshComplete();
            this.loadMoreController.setLoadMoreEnabled(hasMore);
            showContent();
            result = true;
        }
        return result;
    }

    /**
     * An empty page with hasMore false disables load-more. An empty page with hasMore true only
     * ends the current load, so the footer can try again. A non-empty page that arrives before any
     * adapter exists is dropped.
     */
    void appendBrands(List<Brand> brand, boolean hasMore) {
        if (ListUtils.isEmpty(brand)) {
            if (!hasMore) {
                this.loadMoreController.setLoadMoreEnabled(hasMore);
            } else {
                this.loadMoreController.finishLoad();
            }
        } else if (this.adapter != null) {
            this.adapter.appendBrands(brand);
            this.loadMoreController.setLoadMoreEnabled(hasMore);
        }
    }

    final void showContent() {
        // The parent check makes repeated calls harmless once the loading view has been removed.
        if (this.loadingView != null && this.loadingView.getParent() == this) {
            removeView(this.loadingView);
            this.loadingView = null;
        }
        this.refreshLayout.setVisibility(0);
    }

    final boolean hasItems() {
        return this.adapter != null && this.adapter.getCount() > 0;
    }

    void showLoadingState() {
        if (this.loadingView != null) {
            this.loadingView.showLoading();
        }
        this.refreshLayout.setVisibility(4);
    }

    void showRetryState() {
        if (this.loadingView != null) {
            this.loadingView.showRetry(this.retryClickListener);
        }
        this.refreshLayout.setVisibility(4);
    }

    private BrandLoader.BrandListener getDataObserver() {
        return new BrandDataObserver(this);
    }

    final OnClickListener getItemClickLsn() {
        return new BrandClickListener(this);
    }

    final LoadMoreController.LoadMoreCallback getLoadMoreListener() {
        return new LoadMoreListener2(this);
    }

    /**
     * Created on first use and then reused, so every listener works through one loader and one
     * result observer.
     */
    final BrandLoader getModel() {
        if (this.model == null) {
            this.model = new BrandLoader(getContext());
            this.model.setListener(getDataObserver());
        }
        return this.model;
    }

    private RefreshCallback getPullRefreshListener() {
        return new BrandTeamPullRefreshListener(this);
    }

    /**
     * Without a network, this reads cached brands, and BrandDataObserver keeps load-more enabled
     * for that result. The method returns true in every case.
     */
    public final boolean load() {
        BrandLoader brandLoader = getModel();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            brandLoader.refresh();
        } else {
            brandLoader.loadFromDb();
        }
        return true;
    }

    public final void scrollToTop() {
        if (!hasItems()) {
            return;
        }
        // Sends scroll state 0, the idle state, to the adapter wrapper alone rather than through
        // the registry. The wrapper exists only after the first non-empty apply.
        if (this.adapterWrapper != null) {
            this.adapterWrapper.onScrollStateChanged(this.listView, 0);
        }
    }

    /**
     * Stops the loader and drops any pending banner-hide message, so the handler does not touch
     * the view after the host is destroyed.
     */
    public final void release() {
        if (this.model != null) {
            this.model.release();
        }
        this.remindHandler.removeMessages(1);
    }
}
