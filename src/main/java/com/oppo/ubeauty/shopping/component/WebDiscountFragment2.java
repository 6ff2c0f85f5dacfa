/*
 * A shop tab that hosts a WebDailyDiscountContent page. createContentView builds the page from url
 * and pageTag, tryLoadData loads it once, and onDestroy destroys it. Page tracking with code B009
 * is sent on that first load, on every refreshData, and on resumes after the first when
 * registerWithEntry returns true.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ubeauty.shopping.view.WebDailyDiscountContent;
import com.oppo.ulike.shopping.model.HomeToDetailParam;

import java.util.ArrayList;

/**
 * Tab showing a web discount page. setUrl and setPageTag must come before createContentView, since
 * the values are read only there.
 */
public final class WebDiscountFragment2 extends BaseShopFragment {
    private String title;
    private ArrayList<HomeToDetailParam> params;
    private String url;
    private String pageTag;
	private boolean loaded = false;
	private WebDailyDiscountContent webContent;
    private boolean resumed = false;

	@Override
	public final boolean tryLoadData() {
		// Returns true only on the call that starts the load. Before createContentView it returns
		// false and leaves loaded unset, so a later call can still load.
		boolean ret = false;
		if (!loaded && webContent != null) {
			ret = true;
			loaded = true;
			webContent.load();
			StatisticsTracker.trackPage(getActivity(),
					"B009");
		}
		return ret;
	}


	@Override
	public final void refreshData() {
		StatisticsTracker.trackPage(getActivity(),
				"B009");
	}

	@Override
	public final View createContentView(LayoutInflater inflater,
			ViewGroup contentContainer) {
		webContent = new WebDailyDiscountContent(getActivity(), inflater,
                url, pageTag);
		webContent.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return webContent;
	}

	/**
	 * 设置title
	 * 
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

	/**
	 * 设置参数
	 * 
	 * @param params
	 */
	public final void setParams(ArrayList<HomeToDetailParam> params) {
		this.params = params;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// webContent is null if createContentView never ran.
		if (webContent != null) {
			webContent.destroy();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
        // The first resume is skipped; later resumes send tracking only when registerWithEntry
        // returns true.
        if (resumed && webContent != null) {
            if (this.registerWithEntry()) {
                StatisticsTracker.trackPage(getActivity(),
                        "B009");
            }
        }
        resumed = true;
	}
}
