/*
 * Lists another user's posts with pull-to-refresh and load-more, fed by a ReplyLoader. Unlike the
 * favourites view, initView only inflates the layout and adds a divider header. The scroll
 * registry, load-more attachment, refresh listener and loader are all wired in loadUser, so
 * loadUser must run before refresh or bindThemes can do anything. refresh reuses the loader's
 * cached result when it has items, and otherwise asks the loader to fetch.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.usercenter.address.ReplyLoader;
import com.oppo.ubeauty.usercenter.view.product.CommentListAdapter;

public class OtherUserThemesContentView extends RelativeLayout {

	PullToRefreshLayout refreshLayout;
	ListView listView;
	LoadMoreController loadMoreController;
	LinearLayout progressLayout;
	TextView noticeText;

	/** adapter of themes listview */
	CommentListAdapter themesAdapter;

	private ToastHelper tipView;

	ReplyLoader model;

	public static void reset() {
		
	}

	public OtherUserThemesContentView(Context context) {
		super(context);
		initView();
	}

	public OtherUserThemesContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Replaces both the progress indicator and the list with a text notice given by resource id.
	 */
	void showNotice(int resId) {
		progressLayout.setVisibility(View.GONE);
		noticeText.setVisibility(View.VISIBLE);
		noticeText.setText(resId);
		refreshLayout.setVisibility(View.GONE);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.usercenter_other_user_themes_contentview, this);

		progressLayout = (LinearLayout) findViewById(R.id.user_detail_progress_view);
		noticeText = (TextView) findViewById(R.id.user_detail_notice_text);

		listView = (ListView) findViewById(R.id.bro_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
		refreshLayout.adjustPullRatio();
		
		// A 1 dp divider added as a list header occupies position 0 ahead of the adapter's items.
		View headerDivider = new View(getContext());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(getContext(), 1f));
		headerDivider.setLayoutParams(lp);
		headerDivider.setBackgroundResource(R.drawable.basic_list_divider);
		listView.addHeaderView(headerDivider);
		// Created here but attached to the list only in loadUser.
		loadMoreController = new LoadMoreController();
	}

	/**
	 * Null results or an empty item list return false without touching the list. The first bind
	 * builds the adapter from all result maps with item clicks disabled and sets the load-more
	 * callback. Later binds pass the same maps to replaceData.
	 */
	final boolean bindThemes(ReplyLoader.ReplyResult results, final boolean hasNext) {
		if (results == null || ListUtils.isEmpty(results.items))
			return false;
		if(themesAdapter == null) {
			themesAdapter = new CommentListAdapter(getContext(), results.items, results.commentMap, results.teamContentMap, results.taobaoCommentMap, 
					results.messageMap, results.taobaoItemMap, results.userMap, results.combCommentMap, results.combMap);
			themesAdapter.disableItemClick();
			loadMoreController.setLoadMoreCallback(getLoadMoreListener());
			listView.setAdapter(themesAdapter);
		} else
			themesAdapter.replaceData(results.items, results.commentMap, results.teamContentMap, results.taobaoCommentMap, 
					results.messageMap, results.taobaoItemMap, results.userMap, results.combCommentMap, results.combMap);
		refreshLayout.onRefreshComplete();
		// set load more
		loadMoreController.setLoadMoreEnabled(hasNext);
		return true;
	}

	final void showContent() {
		progressLayout.setVisibility(View.GONE);
		noticeText.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	private LoadMoreController.LoadMoreCallback getLoadMoreListener() {
		return new ThemesLoadMoreListener(this);
	}

	private ReplyLoader.ReplyListener getModelDataObserver() {
		return new ThemesDataListener(this);
	}

	private RefreshCallback getPullRefreshListener() {
		return new ThemesRefreshListener(this);
	}

	/**
	 * Does nothing before loadUser. Cached results with items are shown immediately with the
	 * loader's hasMore flag; otherwise the loader fetches again.
	 */
	public final void refresh() {
		if (model == null)
			return;
		ReplyLoader.ReplyResult rr = model.getResult();
		if (rr == null || ListUtils.isEmpty(rr.items)) {
			model.refresh();
		} else {
			showContent();
			bindThemes(rr, model.hasMore());
		}
	}

	/**
	 * The toast helper is created lazily on the first tip.
	 */
	public final void showTip(int id) {
		if(tipView == null){
			tipView = new ToastHelper(getContext());
		}
		tipView.showResource(id);
	}

	/**
	 * Each call re-attaches the load-more controller, installs a new scroll registry and refresh
	 * listener, and replaces the loader with a new one for uid. It then shows only the progress
	 * layout until data arrives.
	 */
	public final void loadUser(String uid) {
		loadMoreController.attachToListView(getContext(), listView);
		ScrollListenerRegistry scrollController = new ScrollListenerRegistry();
		scrollController.addListener(loadMoreController);
		listView.setOnScrollListener(scrollController.createScrollListener());
		refreshLayout.setPullRefreshListener(getPullRefreshListener());

		model = new ReplyLoader(getContext(), uid);
		model.setListener(getModelDataObserver());
		progressLayout.setVisibility(View.VISIBLE);
		noticeText.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * setSelection(0) jumps to the divider header; it runs only when the list is visible and
	 * scrolled past position 1.
	 */
	public final void scrollToTop() {
		if (refreshLayout.getVisibility() == View.VISIBLE)
			if (listView.getFirstVisiblePosition() > 1)
				listView.setSelection(0);
	}

	public final boolean hasThemes() {
		return themesAdapter != null && themesAdapter.getCount() > 0;
	}

	public ListView getContentListView() {
		return this.listView;
	}

}
