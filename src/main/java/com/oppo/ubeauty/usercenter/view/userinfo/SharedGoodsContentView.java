/*
 * Shows shared goods in a pull-to-refresh waterfall list with a progress layout and a warning
 * view. The constructor wires a load-more controller and a scroll registry onto the list the same
 * way the favourites view does. The listener objects built by the get...Listener methods each
 * receive this view, and showLoadingState, showError and showNetError switch what is visible. Only
 * the XML-inflation constructor exists.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ProgressBarWithTip;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.usercenter.address.ShareLoader;

public class SharedGoodsContentView extends RelativeLayout  {

	LinearLayout progressLayout;
	ClickLoadingView warnView;
	private ProgressBarWithTip progressBar;

	public SharedGoodsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.usercenter_shared_goods_contentview, this);
		// header
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
		refreshLayout.adjustPullRatio();
		// content
		listView = (MultiColumnListView) findViewById(R.id.shared_waterfall_listview);
		loadMoreController = new LoadMoreController();
		loadMoreController.attachToMultiColumnListView(context, listView);
		scrollController = new ScrollListenerRegistry();
		listView.setOnScrollListener(scrollController.createScrollCallback());
		// pull
		refreshLayout.setPullRefreshListener(getPullRefreshListener());
		progressLayout = (LinearLayout) findViewById(R.id.shared_progress_layout);
		warnView = (ClickLoadingView) findViewById(R.id.warn_view);
		progressBar = (ProgressBarWithTip) findViewById(R.id.shared_goods_loading_progress_bar);
		tipView = new ToastHelper(context);
	}

	/**
	 * Hides both the list and the progress layout so that only the error message and its click
	 * listener remain.
	 */
	void showError(int resId, View.OnClickListener listener) {
		refreshLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		warnView.showError(resId, listener);
	}

	static boolean isRefreshAllowed() {
		return false;
	}

	void showNetError() {
		tipView.showResource(R.string.net_error);
	}

	static boolean isLoadMoreAllowed() {
		return false;
	}

	/**
	 * INVISIBLE keeps the list's layout space while the progress layout is shown and the warning
	 * view is removed.
	 */
	void showLoadingState() {
		refreshLayout.setVisibility(View.INVISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		warnView.setVisibility(View.GONE);
	}

	
	private LoadMoreController.LoadMoreCallback getLoadMoreListener() {
		return new SharedGoodsLoadMoreListener(this);
	}

	private ShareLoader.ShareListener getModelDataObserver() {
		return new SharedGoodsDataListener(this);
	}

	private RefreshCallback getPullRefreshListener() {
		return new SharedGoodsRefreshListener(this);
	}
	

	Activity activity;

	/**
	 * Java runs field initialisers before the constructor body whatever their position in the
	 * class, so this listener exists before the constructor uses the fields declared below.
	 */
	View.OnClickListener retryClickListener = new SharedGoodsRetryClickListener(this);
	PullToRefreshLayout refreshLayout;
	MultiColumnListView listView;
	LoadMoreController loadMoreController;
	private ScrollListenerRegistry scrollController;
	ToastHelper tipView;

	ShareLoader model;

	public static boolean canLoadMore() {
		return false;
	}

}
