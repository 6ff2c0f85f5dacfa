/*
 * Builds the same wiring as the first waterfall layout, from a second layout resource that holds a
 * click-to-load view instead of a pull loading view. Both constructors run the same
 * initialization. showLoading and showContent switch the loading view and the pull-to-refresh
 * container as a pair, so one is visible while the other is invisible. isListAtTop reports whether
 * the list is scrolled fully up.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;

public class WaterFallListLayout2 extends FrameLayout {

	protected PullToRefreshLayout pullToRefreshLayout;
	protected MultiColumnListView contentListView;

	protected ScrollListenerRegistry listScrollHandler;
	protected LoadMoreController loadMoreHandler;
	private ToastHelper contextHelper;
	private ClickLoadingView clickLoadingView;

	public WaterFallListLayout2(Context context) {
		super(context);
		initView(context);
	}

	public WaterFallListLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as the root attaches the layout's children to the frame, and the
		// lookups that follow depend on that.
		LayoutInflater.from(context).inflate(R.layout.basic_waterfall_list_layout2, this);
		contextHelper = new ToastHelper(context);

		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
		contentListView = (MultiColumnListView) findViewById(R.id.listview_content);
		clickLoadingView = (ClickLoadingView) findViewById(R.id.click_loading_view);

		listScrollHandler = new ScrollListenerRegistry();
		loadMoreHandler = new LoadMoreController();
		listScrollHandler.addListener(loadMoreHandler);

		contentListView.setOnScrollListener(listScrollHandler.createScrollCallback());
		loadMoreHandler.attachToMultiColumnListView(context, contentListView);
		MultiColumnListView listView = contentListView;
	}

	/**
	 * 显示loading菊花转动
	 */
	public final void showLoading() {
		// INVISIBLE rather than GONE keeps the hidden view's space in layout, so switching between
		// loading and content does not re-measure the frame around a missing child.
		this.clickLoadingView.setVisibility(View.VISIBLE);
		this.pullToRefreshLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示数据
	 */
	public final void showContent() {
		this.clickLoadingView.setVisibility(View.INVISIBLE);
		this.pullToRefreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Alias of showLoading. showListView below likewise just calls showContent.
	 */
	public final void showLoadingView() {
		showLoading();
	}

	public final void showListView() {
		showContent();
	}

	/**
	 * 判断listview是否在顶端最上面
	 * 
	 * 第一个可见位置为0且第一个子view的top不小于0时返回true，listview为空时返回false
	 * 
	 * @return listview是否在顶端
	 */
	public final boolean isListAtTop() {
		// Example: first visible position 0 with a first child top of 0 gives true. A top of -12
		// (partly scrolled) or a first visible position of 3 gives false. A list with no children,
		// or a null list, also gives false.
		boolean b = false;
		if (contentListView != null) {
			int position = this.contentListView.getFirstVisiblePosition();
			if (position == 0) {
				View firstView = this.contentListView.getChildAt(0);
				if (firstView != null && firstView.getTop() >= 0) {
					b = true;
				}
			}
		}
		return b;
	}

	public MultiColumnListView getContentListView() {
		return contentListView;
	}

	public ScrollListenerRegistry getListScrollHandler() {
		return listScrollHandler;
	}

	public LoadMoreController getLoadMoreHandler() {
		return loadMoreHandler;
	}

	public ClickLoadingView getLoadingView() {
		return clickLoadingView;
	}

	public PullToRefreshLayout getPullListLayout() {
		return pullToRefreshLayout;
	}

	/**
	 * As in the other layout, the refresh callback goes to the PullToRefreshLayout, while
	 * load-more goes to the controller attached to the list.
	 */
	public void setListViewOnRefreshLsn(RefreshCallback refreshCallback) {
		pullToRefreshLayout.setPullRefreshListener(refreshCallback);
	}

	public void setLoadMoreListener(LoadMoreController.LoadMoreCallback loadMoreCallback) {
		loadMoreHandler.setLoadMoreCallback(loadMoreCallback);
	}

}
