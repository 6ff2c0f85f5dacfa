/*
 * Holds the shared state of the delivery-tracking list: the list view, pull layout, loading view,
 * loader, adapters and the section items. The callback classes in this package read and write
 * these package-private fields directly. The constructor registers the pull-refresh and load-more
 * callbacks, reload shows the loading view and starts the loader or, offline, shows a retry bound
 * back to reload, and release destroys the loader if one was made.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.component.myorder.PullLoadController;

import java.util.List;

public class ExpressListController {

	public static final String TAG = ExpressListController.class
			.getSimpleName();

	Context context;
	ExpressInfoLoader loader;

	private String token;

	ListView listView;
	PullToRefreshLayout pullLayout;

	ClickLoadingView loadingView;
	
	ScrollListenerRegistry pullHelper;
	ScrollStateRefreshListener scrollWrapper;
	PullLoadController loadMoreHelper;
	
	ExpressDetailAdapter listAdapter;
	ExpressTraceAdapter traceAdapter;
	
	/**
	 * Shared with the activity; RefreshResultCallback replaces index 2, so the list must hold at
	 * least three entries before a pull-to-refresh result arrives.
	 */
	List<ExpressItem> items;
	
	String orderId;

	public ExpressListController(Context context,
			PullToRefreshLayout pullLayout, ListView listView,
			List<ExpressItem> items, ClickLoadingView loadingView,
			String orderId, String token) {
		this.context = context;
		this.orderId = orderId;
		this.token = token;
		this.items = items;
		this.pullLayout = pullLayout;
		this.pullLayout.setPullRefreshListener(new PullRefreshCallback(this));
		this.listView = listView;
		this.loadingView = loadingView;
		pullHelper = new ScrollListenerRegistry();
		loadMoreHelper = new PullLoadController();
		loadMoreHelper.attach(context, listView, false);
		loadMoreHelper.setLoadMoreCallback(new LoadMoreListener(this));
	}

	/**
	 * Built on first use from the constructor's orderId and token, with the result listener
	 * attached only that once.
	 */
	final ExpressInfoLoader getLoader() {
		if (loader == null) {
			loader = new ExpressInfoLoader(context, orderId, token);
			loader.setListener(new RefreshResultCallback(this));
		}
		return loader;
	}
	
	final View.OnClickListener createRetryListener(){
		return new ReloadClickListener(this);
	}
	
	public final void reload(){
		loadingView.showLoading();
		// getLoader runs before the network check, so the loader exists even offline;
		// PullRefreshCallback closes the refresh at once while the loader is still null.
		ExpressInfoLoader expressLoader = getLoader();
		if(NetworkUtils.isNetworkAvailable(context)){
			expressLoader.load();
		} else {
			loadingView.showRetry(createRetryListener());
		}
	}

	public final void release() {
		if (loader != null) {
			loader.destroy();
		}
	}
}
