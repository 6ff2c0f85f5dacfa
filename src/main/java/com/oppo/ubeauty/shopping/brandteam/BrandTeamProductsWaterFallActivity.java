/*
 * Screen that shows one brand's products in the two-column pull-to-refresh list, with the title
 * and brand id read from the launching intent. It finds the layout's views, hands them to a
 * BrandTeamListController, starts loading straight away, and releases the controller in onDestroy.
 * Every resume, the first one included, calls the controller's scrollToTop.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import color.support.v7.app.ActionBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

public class BrandTeamProductsWaterFallActivity extends BaseActivity {

    private BrandTeamListController mController;
    private int mBrandId;

    @Override
    public void finish() {
        startToMainTabIfNeed(this, 0, false);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);
        setContentView(R.layout.brand_team_products_layout);

        // getStringExtra can return null, so the isEmpty check below covers both a missing and an
        // empty title and falls back to the default string.
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("brand_activity_title");
            // When the extra is missing, the brand id defaults to 0.
            mBrandId = intent.getIntExtra("brand_product_id", 0);
        }

        if (TextUtils.isEmpty(title)) {
            title = getResources()
                    .getString(R.string.brand_team_water_fall_default_title);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        // setContentView has to run before these lookups, which need the views of
        // brand_team_products_layout.
        PullToRefreshLayout mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
        ListView mListView = (ListView) findViewById(R.id.brand_team_main_listview);
        ClickLoadingView mClickLoadingView = (ClickLoadingView) findViewById(R.id.brand_click_loading_view);
        TextView mRemindView = (TextView) findViewById(R.id.remind_message);
        ImageView mIconBackToTop = (ImageView) findViewById(R.id.img_back_to_top);
        mController = new BrandTeamListController(this, mRefreshLayout, mListView, mClickLoadingView,
                mRemindView, mBrandId, mIconBackToTop);
        mController.load();

        StatisticsTracker.trackPage(this, "P001");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mController != null) {
            mController.scrollToTop();
        }
    }
}
