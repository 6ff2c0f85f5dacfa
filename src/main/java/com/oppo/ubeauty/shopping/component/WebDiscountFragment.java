/*
 * Tab page hosting a full-size web discount view. The content loads once, on the first
 * tryLoadData, which also records page statistics. Later selections and later resumes only record
 * the page again, and the web view is destroyed with the fragment.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ubeauty.shopping.view.WebGatherDiscountContent;

public final class WebDiscountFragment extends BaseShopFragment {

    private WebGatherDiscountContent webContent;
    private boolean loaded;
    /**
     * False until the first onResume has passed, so only later resumes record the page.
     */
    private boolean resumed = false;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        webContent = new WebGatherDiscountContent(getActivity(), inflater);
        // -1 for both sizes is MATCH_PARENT, so the web content fills the tab.
        webContent.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return webContent;
    }

    @Override
    public final boolean tryLoadData() {
        boolean loading = false;
        // Returns true only when this call started the load, so later selections go to
        // refreshData.
        if (!loaded && webContent != null) {
            webContent.load();
            loading = true;
            loaded = true;

            StatisticsTracker.trackPage(getActivity(), "B011");
        }
        return loading;
    }

    @Override
    public final void refreshData() {
        // A reselected tab reloads nothing; only the page visit is recorded.
        StatisticsTracker.trackPage(getActivity(), "B011");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webContent != null) {
            webContent.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumed && registerWithEntry()) {
            StatisticsTracker.trackPage(getActivity(), "B011");
        }

        resumed = true;
    }

}
