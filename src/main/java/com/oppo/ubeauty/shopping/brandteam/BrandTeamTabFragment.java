/*
 * Shows the brand team list in a tab by creating a full-size BrandTeamContentLayout that gets the
 * brand name set beforehand. Data loads once, on the first tryLoadData call after the view exists.
 * Reselecting the tab or returning to it scrolls up and tracks the page, and destroying the
 * fragment releases the layout.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class BrandTeamTabFragment extends BaseShopFragment {
    private BrandTeamContentLayout contentLayout;
    private String mBrandName;
    private boolean mIsDataLoaded = false;
    private boolean mIsFirstOnResume = false;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        this.contentLayout = new BrandTeamContentLayout(this, inflater, this.mBrandName);
        // -1 for both sizes is MATCH_PARENT, so the layout fills its container.
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.contentLayout;
    }

    /**
     * Must be called before createContentView, which passes the name on to the layout's list
     * header.
     */
    public final void setBrandName(String jSonExtra) {
        this.mBrandName = jSonExtra;
    }

    @Override
    public final boolean tryLoadData() {
        // This guard means load runs at most once and only after the content view exists.
        if (this.mIsDataLoaded || this.contentLayout == null) {
            return false;
        }
        this.contentLayout.load();
        StatisticsTracker.trackPage(getActivity(), "B008");
        this.mIsDataLoaded = true;
        return true;
    }

    @Override
    public final void refreshData() {
        if (this.contentLayout != null) {
            this.contentLayout.scrollToTop();
            StatisticsTracker.trackPage(getActivity(), "B008");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.contentLayout != null) {
            this.contentLayout.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume is skipped and only sets the flag. Later ones scroll up and track the
        // page when registerWithEntry returns true.
        if (this.mIsFirstOnResume && this.contentLayout != null && registerWithEntry()) {
            this.contentLayout.scrollToTop();
            StatisticsTracker.trackPage(getActivity(), "B008");
        }
        this.mIsFirstOnResume = true;
    }
}
