/*
 * Hosts the dress feed screen: a title-bar layout wrapping a pull-to-refresh list whose header
 * carries three category tiles. onCreate builds the views and hands them to DressContentHolder,
 * which then owns loading and scrolling. The activity only forwards lifecycle events to it: it
 * reloads the first page on a new intent, scrolls to the top and logs statistics on resume, and
 * releases it on destroy.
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
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.util.DeviceUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

/**
 * Description:daily描述
 */
public class DressActivity extends BaseActivity {

    public static final String TAG = DressActivity.class.getSimpleName();

    private DressContentHolder headerController;

    @Override
    public void finish() {
        // BaseActivity's startToMainTabIfNeed runs with 1 and false before the activity finishes,
        // on every finish, including the home-button path below.
        startToMainTabIfNeed(this, 1, false);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (headerController != null) {
            // Only the request code and data are forwarded; resultCode is not passed on.
            headerController.handleActivityResult(requestCode, data);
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
            // A missing extra leaves the title null, and it is passed to the action bar as is.
            title = intent.getStringExtra("DressActivity.title");
        }
        getSupportActionBar().setTitle(title);

        RelativeLayout dressLayout = new RelativeLayout(this);
        inflater.inflate(R.layout.dress_content_layout, dressLayout);

        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) dressLayout
                .findViewById(R.id.layout_pull_to_refresh);
        ListView listView = (ListView) dressLayout
                .findViewById(R.id.dress_listview_content);

        // Inflated with the list as parent but not attached, so the root gets list-appropriate
        // layout params before addHeaderView adds it.
        DressHeaderLayout dressHeaderLayout = (DressHeaderLayout) inflater.inflate(
                R.layout.dress_content_header_layout, listView, false);
        // createItems needs the media container found in the header's onFinishInflate, so it must
        // follow inflation; otherwise the three tiles are built but never added.
        dressHeaderLayout.createItems();
        listView.addHeaderView(dressHeaderLayout);

        ClickLoadingView loadingView = (ClickLoadingView) dressLayout
                .findViewById(R.id.click_loading_view);
        TextView remindMessage = (TextView) dressLayout
                .findViewById(R.id.remind_message);
        ImageView backToTopView = (ImageView) dressLayout
                .findViewById(R.id.img_back_to_top);

        headerController = new DressContentHolder(this, refreshLayout,
                listView, dressHeaderLayout, loadingView, remindMessage, backToTopView);

        dressLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(dressLayout);

        setContentView(rootView);

        // Loading starts after setContentView, so the holder works on views that are already in
        // the window.
        headerController.loadFirstPage();

    }

    @Override
    protected void onDestroy() {
        if (headerController != null) {
            headerController.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (headerController != null) {
            headerController.loadFirstPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button goes through finish, so it also triggers the main-tab check.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both statistics events fire on every resume, not just the first, and the list then jumps
        // back to the top.
        StatisticsUtil.sendEvent(this, "show_dress_page");
        StatisticsTracker.trackPage(DressActivity.this, "B012");
        if (headerController != null) {
            headerController.scrollToTop();
        }
    }

}
