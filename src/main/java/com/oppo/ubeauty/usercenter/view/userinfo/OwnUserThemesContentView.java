/*
 * Shows the signed-in user's own posts entry screen: it inflates a layout whose themes and
 * comments entries both route clicks to this view's onClick. It sends a show statistic once
 * setActivity has supplied an activity.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;

/**
 * 显示用户自己的帖子
 */
public class OwnUserThemesContentView extends RelativeLayout implements View.OnClickListener {

	private Activity activity;

	public OwnUserThemesContentView(Context context) {
		super(context);
		initView(context);
	}

	public OwnUserThemesContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.usercenter_user_themes_contentview, this);
		setBackgroundResource(R.drawable.dress_bg_oppo_image);
		findViewById(R.id.themes).setOnClickListener(this);
		findViewById(R.id.comments).setOnClickListener(this);
	}

	/**
	 * Sends nothing until setActivity has been called with a non-null activity.
	 */
	public final void reportShow() {
		if (activity != null)
			StatisticsUtil.sendEvent(activity, "shop_uc_mypublish_show");
	}

	@Override
	public void onClick(View v) {
		if (activity == null) {
			return;
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
