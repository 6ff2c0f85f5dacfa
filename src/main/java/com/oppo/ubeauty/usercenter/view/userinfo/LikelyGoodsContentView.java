/*
 * Shows a user's favourite products in a pull-to-refresh, multi-column waterfall list. A
 * FavoriteLoader created in loadUser supplies the data. The listener objects built by the
 * get...Listener methods each receive this view; bindGoods, appendGoods, showContent and showEmpty
 * switch between the list and the warning view. Call setActivity before loadUser, because the
 * loader takes activityBound when it is constructed. Call loadUser before refresh, because refresh
 * does nothing while the loader is null.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.usercenter.address.FavoriteLoader;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

public class LikelyGoodsContentView extends RelativeLayout {

	Activity activity;
	Fragment fragment;

	/**
	 * Built when the field is initialised, so it exists before initView runs; refresh attaches it
	 * to the warning view's retry state when offline data cannot be used.
	 */
	View.OnClickListener retryClickListener = new LikelyGoodsRetryClickListener(this);
	PullToRefreshLayout refreshLayout;
	MultiColumnListView listView;
	LoadMoreController loadMoreController;
	ScrollListenerRegistry scrollController;
	ClickLoadingView warnView;
	ToastHelper tipView;
	ProductWaterfallAdapter goodsAdapter;
	/**
	 * Set only by setActivity; it is passed to the FavoriteLoader at creation and is one of the
	 * two conditions for refreshing without a network.
	 */
	private boolean activityBound;

	/**
	 * Stays null until loadUser; refresh and handleActivityResult check for null before using it.
	 */
	FavoriteLoader model;

	public LikelyGoodsContentView(Context context) {
		super(context);
		initView(context);
	}

	public LikelyGoodsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.usercenter_likely_goods_contentview, this);
		// header
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
		refreshLayout.adjustPullRatio();
		// content
		listView = (MultiColumnListView) findViewById(R.id.waterfall_listview);
		loadMoreController = new LoadMoreController();
		loadMoreController.attachToMultiColumnListView(context, listView);
		scrollController = new ScrollListenerRegistry();
		// The registry is the list's only scroll listener, so listeners added to it later in
		// bindGoods still receive scroll events without replacing this callback.
		listView.setOnScrollListener(scrollController.createScrollCallback());
		// pull
		refreshLayout.setPullRefreshListener(getPullRefreshListener());
		warnView = (ClickLoadingView) findViewById(R.id.warn_view);
		tipView = new ToastHelper(context);
	}

	void showTip(int resId) {
		tipView.showResource(resId);
	}

	/** Binds freshly loaded goods; creates the adapter on first use. */
	boolean bindGoods(List<ShoppingProduct> list, boolean hasNext) {
		// A null or empty list returns false and leaves the refresh indicator, adapter and
		// load-more state untouched.
		if (ListUtils.isEmpty(list))
			return false;
		// Only the first bind creates the adapter, registers the load-more callback and adds both
		// scroll listeners; later binds just replace the products, so no listener is registered
		// twice.
		if (goodsAdapter == null) {
			goodsAdapter = new ProductWaterfallAdapter(getContext(), list, DisplayUtils.getScreenWidth(getContext()));
			goodsAdapter.setItemClickListener(getWaterFallItemClickListener());
			loadMoreController.setLoadMoreCallback(getLoadMoreListener());
			scrollController.addListener(loadMoreController);
			scrollController.addListener(new ScrollStateRefreshListener(goodsAdapter));
			int padding = DisplayUtils.dipToPx(getContext(), 2.0F);
			listView.setPadding(padding, 0, padding, 0);
			listView.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.setProducts(list);
		}
		refreshLayout.onRefreshComplete();
		// hasNext from the loader decides whether scrolling to the end may trigger another page.
		loadMoreController.setLoadMoreEnabled(hasNext);
		return true;
	}

	/**
	 * Appending works only after bindGoods has created the adapter; before that, or for an empty
	 * page, it returns false. It does not end the pull-to-refresh state.
	 */
	boolean appendGoods(List<ShoppingProduct> list, boolean hasNext) {
		if (goodsAdapter != null && !ListUtils.isEmpty(list)) {
			goodsAdapter.appendProducts(list);
			loadMoreController.setLoadMoreEnabled(hasNext);
			return true;
		}
		return false;
	}

	final void showLoadingState() {
		refreshLayout.setVisibility(INVISIBLE);
		warnView.showLoading();
	}

	final LoadMoreController.LoadMoreCallback getLoadMoreListener() {
		return new LikelyGoodsLoadMoreListener(this);
	}

	private FavoriteLoader.FavoriteListener getModelDataObserver() {
		return new LikelyGoodsDataListener(this);
	}

	private RefreshCallback getPullRefreshListener() {
		return new LikelyGoodsRefreshListener(this);
	}

	final ProductWaterfallAdapter.ProductClickListener getWaterFallItemClickListener() {
		return new LikelyGoodsItemClickListener(this);
	}

	void showContent() {
		refreshLayout.setVisibility(VISIBLE);
		warnView.hide();
	}

	void showEmpty() {
		refreshLayout.setVisibility(GONE);
		warnView.showMessage(R.string.no_favourite_product, true);
	}

	/**
	 * With a network it always reloads. Offline it reloads only when an activity is bound and the
	 * user id stored under "preference_like_goods_userid" (defaulting to "-1") equals the value
	 * returned by model.openDb(). Otherwise it ends the refresh and shows the retry view.
	 */
	public final void refresh() {
		if (model == null)
			return;
		String defId = DefaultPrefs.getString(activity, "preference_like_goods_userid", "-1");
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// 如果有网络
			showLoadingState();
			model.refresh();
		} else {
			// 如果没有网络
			if (activityBound && defId.equals(model.openDb())) {
				showLoadingState();
				model.refresh();
			} else {
				refreshLayout.onRefreshComplete();
				warnView.showRetry(retryClickListener);
			}
		}
	}

	/**
	 * The first call creates the loader with the current activityBound value; later calls only
	 * switch the user id on the existing loader.
	 */
	public final void loadUser(String uid) {
		if (model == null) {
			model = new FavoriteLoader(getContext(), uid, activityBound);
			model.setListener(getModelDataObserver());
		} else {
			model.setUserId(uid);
		}
	}

	/**
	 * Handles only request code 259 with non-null data, and returns true in that case even when
	 * nothing is applied. The cached detail is looked up by the key in the result extra. It
	 * replaces the list only if the cached list is at least as long as the current one and its
	 * position is not below the loader's sort offset. For example, with 20 current products, 30
	 * cached items, position 25 and offset 10, the list is replaced.
	 */
	public final boolean handleActivityResult(int requestCode, Intent data) {
		if (requestCode == 259
			&& data != null) {
			ProductDetailCache.CachedDetail cd = null;
			String key = data.getStringExtra("AbsFixedProductDetailActivity.set.result.key");
			if (key != null)
				cd = ProductDetailCache.getInstance().take(key);
			if (cd != null
					&& goodsAdapter != null
					&& model != null && loadMoreController != null) {
				List<ShoppingProduct> items = cd.products;
				int sort = cd.position;
				List<ShoppingProduct> products = model.getProducts();
				if (items != null
						&& products != null
						&& items.size() >= products.size()
						&& sort >= model.getSortOffset()) {
					// A page still loading is cancelled and the load-more controller reset before
					// the adapter receives the replacement list.
					if (model.isLoadingMore()) {
						model.cancelTask();
						loadMoreController.resetLoadMoreEnabled();
					}
					goodsAdapter.setProducts(items);
					model.setProductSort(sort);
				}
			}
			return true;
		}
		return false;
	}

	public final boolean hasGoods() {
		return goodsAdapter != null && goodsAdapter.getCount() > 0;
	}

	/**
	 * Acts only when the list is visible, the adapter holds more than 2 items and the first
	 * visible position is past 1.
	 */
	public final void scrollToTop() {
		if (refreshLayout.getVisibility() == View.VISIBLE && goodsAdapter != null && goodsAdapter.getCount() > 2)
			if (listView.getFirstVisiblePosition() > 1)
				listView.scrollToTop();
	}

	/**
	 * Needs an activity and at least one product; it reloads the list's images and then sends the
	 * show event.
	 */
	public final void reportShow() {
		if (activity != null && hasGoods()){
			DrawableImageView.refreshAll(listView);

			StatisticsUtil.sendEvent(activity, "shop_uc_myfav_show");
		}
	}

	/**
	 * Binding an activity clears any fragment reference and marks the view as bound, which affects
	 * the loader created later in loadUser and the offline check in refresh.
	 */
	public final void setActivity(final Activity activity) {
		this.activity = activity;
		this.fragment = null;
		this.activityBound = true;
	}
}
