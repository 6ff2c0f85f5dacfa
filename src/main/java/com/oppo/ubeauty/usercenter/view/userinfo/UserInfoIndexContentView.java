/*
 * Hosts the favourite-goods view and the two posts views, and switches between a goods tab and a
 * themes tab. setBasicData marks the profile as the signed-in user's and binds the activity. It
 * must run before setUser: otherwise the goods loader is created unbound, and the other-user posts
 * loader is created too. state records the current tab, so selecting the same tab again scrolls to
 * the top instead of switching.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ulike.v2.model.UlikeUser;

public class UserInfoIndexContentView extends FrameLayout {

	private LikelyGoodsContentView goodsView;
	private OwnUserThemesContentView ownThemesView;
	private OtherUserThemesContentView otherThemesView;

	/** 标示当前选中的是哪一页 */
	private IndexState state = IndexState.NONE;
	private boolean isOwnUser;
	/**
	 * Static, so it is shared by every instance; showGoods clears it only for the signed-in user's
	 * profile.
	 */
	public static boolean firstShow = false;
	/** 另外保存一个用户信息 */
	private UlikeUser keptUser;
	private boolean firstGoodsShow = true;
	private boolean firstThemesShow = true;
	public static boolean pendingReset = false;

	public UserInfoIndexContentView(Context context) {
		super(context);
		initView(context);
	}

	public UserInfoIndexContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.usercenter_user_info_index_content_layout, this);
		goodsView = (LikelyGoodsContentView) findViewById(R.id.likely_goods);
		ownThemesView = (OwnUserThemesContentView) findViewById(R.id.own_themes);
		otherThemesView = (OtherUserThemesContentView) findViewById(R.id.otheruser_themes);
	}

	/**
	 * Reselecting the goods tab scrolls to the top first. Every call then refreshes the goods data
	 * and reports the show event.
	 */
	public final void showGoods() {
		if (state == IndexState.GOODS) 
			goodsView.scrollToTop();

		goodsView.setVisibility(VISIBLE);
		ownThemesView.setVisibility(GONE);
		otherThemesView.setVisibility(GONE);
		
		goodsView.reportShow();
		
		if(firstGoodsShow){
			firstGoodsShow = false;
		}
		goodsView.refresh();
		if (isOwnUser)
			firstShow = false;
		state = IndexState.GOODS;
	}

	private enum IndexState {
		NONE, GOODS, THEMES, MORE
	}

	/**
	 * A null user passes a null uid to the loaders; the posts view loads only for other users.
	 */
	public final void setUser(UlikeUser user) {
		String uid = user == null ? null : user.getId();
		goodsView.loadUser(uid);
		if (!isOwnUser) {
			otherThemesView.loadUser(uid);
		}
	}

	public final boolean handleActivityResult(int requestCode, Intent data) {
		return goodsView.handleActivityResult(requestCode, data);
	}

	public final void reportGoodsShow() {
		if (goodsView.getVisibility() == View.VISIBLE)
			goodsView.reportShow();
	}

	/**
	 * Reselecting the themes tab only scrolls the other-user list to the top. Switching shows the
	 * own or other posts view by isOwnUser. Other-user posts are refreshed only on the first
	 * switch, and later switches show whatever is already bound.
	 */
	public final void showThemes() {
		if (state == IndexState.THEMES) {
			if (!isOwnUser)
				otherThemesView.scrollToTop();
		} else {
			goodsView.setVisibility(GONE);
			if (isOwnUser) {
				ownThemesView.setVisibility(VISIBLE);
				otherThemesView.setVisibility(GONE);
			} else {
				ownThemesView.setVisibility(GONE);
				otherThemesView.setVisibility(VISIBLE);
			}
			if (isOwnUser) {
				ownThemesView.reportShow();
			} else {
				OtherUserThemesContentView.reset();
				if (firstThemesShow) {
					firstThemesShow = false;
					otherThemesView.refresh();
				}
			}
			state = IndexState.THEMES;
		}
	}

	public UlikeUser getUserKeeped() {

		return keptUser;
	}

	/**
	 * Marks the profile as the signed-in user's and passes the activity to both child views that
	 * use it.
	 */
	public final void setBasicData(Activity activity) {
		isOwnUser = true;
		ownThemesView.setActivity(activity);
		goodsView.setActivity(activity);
	}

	public void setUserKeeped(UlikeUser user) {
		this.keptUser = user;
	}

}
