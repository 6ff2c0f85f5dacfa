/*
 * Shows the dress combinations of one category in a pull-to-refresh list, with the title and
 * category taken from the launching intent. onCreate builds the layout and gives the views to
 * DressContentPresenter, which owns loading, paging and the reminder banner. The activity forwards
 * results, new intents, resume and destroy to it. No list header is added here.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.util.DeviceUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

public class DressCategoryActivity extends BaseActivity {

    public static final String TAG = DressCategoryActivity.class.getSimpleName();

    private DressContentPresenter controller;
    /**
     * Read once in onCreate and handed to the presenter; it may be null when the extra is missing.
     */
    private String category;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            // Only the request code and data reach the presenter, which acts on request code 518
            // alone.
            controller.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtils.applyFullscreenFlag(this);
        onCreateForPushIfNeed(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout rootView = (LinearLayout)
                inflater.inflate(R.layout.basic_linearlayout_with_only_titlebar, null);

        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("DressCategoryActivity.title");
            category = intent.getStringExtra("DressCategoryActivity.category");
        }
        getSupportActionBar().setTitle(title);

        RelativeLayout dressLayout = new RelativeLayout(this);
        inflater.inflate(R.layout.dress_content_layout, dressLayout);

        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) dressLayout
                .findViewById(R.id.layout_pull_to_refresh);
        ListView listView = (ListView) dressLayout
                .findViewById(R.id.dress_listview_content);

        ClickLoadingView loadingView = (ClickLoadingView) dressLayout
                .findViewById(R.id.click_loading_view);
        TextView remindMessage = (TextView) dressLayout
                .findViewById(R.id.remind_message);
        ImageView backToTopView = (ImageView) dressLayout
                .findViewById(R.id.img_back_to_top);

        // The presenter's constructor already shows the loading view and hides the refresh layout,
        // so loadData below only has to start fetching.
        controller = new DressContentPresenter(this, category,
                refreshLayout, listView, loadingView, remindMessage, backToTopView);

        dressLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(dressLayout);

        setContentView(rootView);

        controller.loadData();

    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (controller != null) {
            // Reloads with the category captured in onCreate; the extras of the new intent are not
            // read.
            controller.loadData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation simply finishes; no main-tab check runs here.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            // Replays an idle scroll state so the visible items are refreshed after returning. It
            // does nothing until the first page has created the adapter.
            controller.restoreScroll();
        }
    }

}
