/*
 * Inflates a fixed layout into this frame and wires its pull-to-refresh container, multi-column
 * list and loading view together. The list's scroll events go to a registry of scroll listeners,
 * and the load-more controller is added to that registry before the registry's callback is set on
 * the list. Callers plug in refresh and load-more callbacks through the setters and reach the
 * child views through the getters.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;

public class WaterFallListLayout extends FrameLayout {

	protected PullToRefreshLayout pullToRefreshLayout;
	protected MultiColumnListView contentListView;

	protected ScrollListenerRegistry listScrollHandler;
	protected LoadMoreController loadMoreHandler;
	private ToastHelper contextHelper;
	private PullLoadingView loadingView;

	public WaterFallListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come first, because the lookups below find nothing until the layout's
		// children are added. If the list id is missing, setOnScrollListener throws.
		LayoutInflater.from(context).inflate(R.layout.basic_waterfall_list_layout, this);
		contextHelper = new ToastHelper(context);

		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
		contentListView = (MultiColumnListView) findViewById(R.id.listview_content);
		loadingView = (PullLoadingView) findViewById(R.id.pull_loading_view);

		listScrollHandler = new ScrollListenerRegistry();
		loadMoreHandler = new LoadMoreController();
		// The load-more controller gets scroll events through the registry's callback and is also
		// attached to the list directly below.
		listScrollHandler.addListener(loadMoreHandler);

		contentListView.setOnScrollListener(listScrollHandler.createScrollCallback());
		loadMoreHandler.attachToMultiColumnListView(context, contentListView);
		MultiColumnListView listView = contentListView;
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

	public PullLoadingView getLoadingView() {
		return loadingView;
	}

	public PullToRefreshLayout getPullListLayout() {
		return pullToRefreshLayout;
	}

	/**
	 * Refresh events are set on the wrapping PullToRefreshLayout, not on the list itself.
	 */
	public void setListViewOnRefreshLsn(RefreshCallback refreshCallback) {
		pullToRefreshLayout.setPullRefreshListener(refreshCallback);
	}

	public void setLoadMoreListener(LoadMoreController.LoadMoreCallback loadMoreCallback) {
		loadMoreHandler.setLoadMoreCallback(loadMoreCallback);
	}

}
