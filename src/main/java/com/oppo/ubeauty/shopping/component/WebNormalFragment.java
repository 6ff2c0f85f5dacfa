/*
 * Fragment hosting a WebNormalContent built from the url, title and tag fields. createContentView
 * reads those fields once, so the setters must run before it. Data loads once through tryLoadData;
 * that load, refreshData and every resume after the first pass the tip text to
 * StatisticsTracker.trackPage when it is non-empty. The content is destroyed along with the
 * fragment.
 */
package com.oppo.ubeauty.shopping.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ubeauty.shopping.view.WebNormalContent;

/**
 * webView页面
 */
public class WebNormalFragment extends BaseShopFragment {
	protected WebNormalContent content;
	protected String url;
	protected String pageTag;
	/** 页面title */
	protected String pageTitle = null;
	/** 页面提示内容*/
	private String toastText = null;
	/** 是否已加载数据 */
	private boolean loaded;
	/**
	 * Keeps the first onResume from reporting the tip, so only later resumes report it.
	 */
	private boolean resumed = false;
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		content = new WebNormalContent(getActivity(), inflater, url, pageTitle,pageTag);
		content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return content;
	}
	
	public final void setUrl(String url){
		this.url = url;
	}
	/**
	 * Empty or null values keep the previous title or tip, so this call cannot clear them.
	 */
	public final void setTitleAndTip(String title, String tip){
		if (!TextUtils.isEmpty(title)) {
			this.pageTitle = title;
		}
		if (!TextUtils.isEmpty(tip)) {
			toastText = tip;
		}
	}
	@Override
	public final boolean tryLoadData() {
		// Returns false before the content view exists or after a load, so repeated calls load at
		// most once.
		if(loaded || content == null){
			return false;
		}else{
			content.load();
			showTip();
			loaded = true;
			return true;
		}
	}
	
	@Override
	public final void refreshData() {
		showTip();
	}
	public final void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}
	/**
	 * Calls content.goBack() and returns its result; false when no content view exists.
	 */
	public final boolean isContentReady(){
		return (content != null) && content.goBack();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(content != null){
			content.destroy();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (resumed) {
			showTip();
		}
		resumed = true;
	}
	
	private void showTip() {
		if(!TextUtils.isEmpty(toastText)){
			StatisticsTracker.trackPage(getActivity(), toastText);
		}
	}
}
