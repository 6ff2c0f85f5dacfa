/*
 * Shows a brand's product list inside a fragment. It hands the views from
 * brand_team_products_layout and the brand id to a BrandTeamListController, which does the loading
 * and display. Data loads once, on the first tryLoadData call after the view exists. Later
 * refreshData calls and returns to the page scroll the list up and record a page view, and the
 * controller is released when the fragment is destroyed.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class BrandTeamProductsFragment extends BaseShopFragment {
    private boolean loadTriggered = false;
    private BrandTeamListController presenter;
    private boolean resumed = false;
    /**
     * Read only when the content view is created, so setBrandId must be called before that for the
     * controller to get the id.
     */
    private int brandId;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.brand_team_products_layout, null);
        PullToRefreshLayout refreshLayout =
                (PullToRefreshLayout) layout.findViewById(R.id.layout_pull_to_refresh);
        ListView productListView = (ListView) layout.findViewById(R.id.brand_team_main_listview);
        ClickLoadingView clickLoadingView =
                (ClickLoadingView) layout.findViewById(R.id.brand_click_loading_view);
        TextView remindView = (TextView) layout.findViewById(R.id.remind_message);
        ImageView imgBackToTop = (ImageView) layout.findViewById(R.id.img_back_to_top);
        this.presenter = new BrandTeamListController(getActivity(), refreshLayout, productListView,
                clickLoadingView, remindView, this.brandId, imgBackToTop);
        // Adds 2 dp of horizontal padding on each side, converted to pixels for the current
        // display.
        int dipToPx = DisplayUtils.dipToPx(getActivity(), 2.0f);
        layout.setPadding(dipToPx, 0, dipToPx, 0);
        return layout;
    }

    public final void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    @Override
    public final boolean tryLoadData() {
        // Returns false before the view exists or after the first load, so repeated calls never
        // load twice.
        if (this.loadTriggered || this.presenter == null) {
            return false;
        }
        this.loadTriggered = true;
        this.presenter.load();
        StatisticsTracker.trackPage(getActivity(), "P001");
        return true;
    }

    @Override
    public final void refreshData() {
        if (this.presenter != null) {
            this.presenter.scrollToTop();
            StatisticsTracker.trackPage(getActivity(), "P001");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.presenter != null) {
            BrandTeamListController brandTeamListController = this.presenter;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume only sets the flag. Later resumes scroll up and track the page, but
        // only when registerWithEntry returns true.
        if (this.resumed && this.presenter != null && registerWithEntry()) {
            this.presenter.scrollToTop();
            StatisticsTracker.trackPage(getActivity(), "P001");
        }
        this.resumed = true;
    }
}
