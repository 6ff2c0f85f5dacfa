/*
 * Screen that lists the user's orders. It reads the user id and title from the intent extras and
 * builds a MyOrderListPresenter over the layout's views. It starts the first load once from
 * onCreate and releases the presenter's loader in onDestroy. Resumes after the first one send the
 * presenter an idle-scroll event. The home button finishes the screen.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseFragmentActivity;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.EmptyAndErrorView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;

public class MyOrderListActivity extends BaseFragmentActivity {

    /**
     * Guards the load call so it runs only once per activity instance.
     */
    private boolean loadStarted = false;

    /**
     * False until the first onResume, so the resume that follows onCreate does not trigger
     * scrollToTop.
     */
    private boolean resumed = false;

    private MyOrderListPresenter presenter;

    private String userId;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.presenter != null) {
            MyOrderListPresenter.noop();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_order_activity);
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Both extras are absent when the intent has no bundle, and userId then stays null for
            // the presenter.
            this.userId = bundle.getString("user_id");
            this.setTitle(bundle.getString("title"));
        }
        final PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.layout_pull_to_refresh);
        final ListView orderList = (ListView) this.findViewById(R.id.order_listview_content);
        final ClickLoadingView clickLoadingView = (ClickLoadingView) this.findViewById(R.id.order_click_loading_view);
        this.findViewById(R.id.remind_message);
        final EmptyAndErrorView emptyAndErrorView = (EmptyAndErrorView) this.findViewById(R.id.order_back_to_mainpage_view);
        final ImageView backToTopView = (ImageView) this.findViewById(R.id.img_back_to_top);
        this.presenter = new MyOrderListPresenter(this, pullToRefreshLayout, orderList, clickLoadingView, this.userId, backToTopView,
                        emptyAndErrorView);
        if ((!this.loadStarted) && (this.presenter != null)) {
            this.loadStarted = true;
            presenter.load();
        }
        // Records a page view with a fixed page code.
        StatisticsTracker.trackPage(this, "C030");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Only the presenter's data loader is released.
            this.presenter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to the screen, this replays an idle scroll state so the visible rows can
        // load images skipped earlier.
        if ((this.resumed) && (this.presenter != null)) {
            this.presenter.scrollToTop();
        }
        this.resumed = true;
    }
}
