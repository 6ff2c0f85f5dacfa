/*
 * Shows the sub-categories of one shopping category in a grid. onCreate reads the id and name from
 * the intent, sets the title, reports statistics and calls loadCategories. That method runs
 * CategoryLoadTask when the network is up, or posts CategoryRefreshRunnable after 200 ms when it
 * is not. The task's result either fills the grid through CategoryHotAdapter or switches the
 * loading view to a retry state via showLoadFailure. onDestroy cancels the task, and the cancelled
 * flag is checked around the request so a late result does nothing.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.PushOpenStatistics;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.DeviceUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.CategoryHotAdapter;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.view.CategoryGridView;
import com.oppo.ulike.shopping.model.ShoppingCategory;
import com.oppo.ulike.shopping.model.ShoppingCategoryComb;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

/**
 * 分类购物页面
 */
public class CategoryShoppingActivity extends BaseActivity {

    /**
     * From "shopping_category_id"; 0 when absent, in which case onResume skips page tracking.
     */
    int categoryId;
    ToastHelper toast;
    ClickLoadingView loadingView;
    
    private CategoryGridView gridView;
    private CategoryHotAdapter gridAdapter;
    private CategoryLoadTask loadTask;

    final class CategoryLoadTask extends ThreadTask {

        public CategoryLoadTask() {
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // Cancellation is checked before the service is built and again before the request, so
            // a task cancelled early makes no network call and returns null.
            BeautyShoppingService service = (cancelled ? null : new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CategoryShoppingActivity.this)));
            return (((service != null) && !cancelled) ? service.getShoppingGuideCats(2, categoryId) : null);
        }

        @Override
        protected final void onResult(Object result) {
            final ShoppingCategoryComb body = (ShoppingCategoryComb) result;
            // A null body, a null list and an empty list all end in showLoadFailure; only a
            // non-empty list hides the loading view and shows the grid.
            if (!cancelled) {
                if (body != null) {
                    final List<ShoppingCategory> data = body.getCatList();
                    if (data != null) {
                        if (loadingView != null) {
                            loadingView.hideAll();
                        }
                        if (data.size() > 0) {
                            // The adapter is created once; a later successful load with an adapter
                            // already set only makes the grid visible again.
                            if (gridAdapter == null) {
                                gridAdapter = new CategoryHotAdapter(CategoryShoppingActivity.this, data);
                                gridView.setAdapter(gridAdapter);
                            }
                            gridView.setVisibility(View.VISIBLE);

                        } else {
                            showLoadFailure();
                        }

                    } else {
                        showLoadFailure();
                    }

                } else {
                    showLoadFailure();
                }
            }
        }
    }

    final void loadCategories() {
        if (loadingView != null) {
            loadingView.showLoading();
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // A task that is still running is left alone, so repeated calls do not start parallel
            // requests.
            if (loadTask == null || !loadTask.isRunning()) {
                loadTask = new CategoryLoadTask();
                loadTask.execute(new Void[0]);
            }
        } else {
            new Handler().postDelayed(new CategoryRefreshRunnable(this), 200l);
        }
    }

    /**
     * Creates the toast on first use, so the call works even if nothing else has set the toast
     * yet.
     */
    static void showNetError(CategoryShoppingActivity activity) {
        if (activity.toast == null) {
            activity.toast = new ToastHelper(activity);
        }
        activity.toast.showResource(R.string.net_error);
    }

    final void showLoadFailure() {
        if (loadingView != null) {
            loadingView.hideAll();
        }

        if (loadingView != null) {
            loadingView.showRetry(new CategoryHideClickListener(this));
        }
    }

    @Override
    public void finish() {
        // Finishing first calls startToMainTabIfNeed with tab 1.
        startToMainTabIfNeed(this, 1, false);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Intent i = getIntent();
        // Unless the intent has "intent.from.app" set to true, Back calls finish directly and so
        // goes through startToMainTabIfNeed; with the flag, or with no intent, default Back
        // handling applies.
        if (i != null && !i.getBooleanExtra("intent.from.app", false)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.applyFullscreenFlag(this);
        setContentView(R.layout.shop_category_activity2);
        onCreateForPushIfNeed(this);
        
        Intent i = getIntent();
        categoryId = i.getIntExtra("shopping_category_id", 0);
        final String title = i.getStringExtra("shopping_category_name");
        getSupportActionBar().setTitle(title);
        
        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        gridView = (CategoryGridView) findViewById(R.id.gridview_cat);
        
        StatisticsUtil.sendEvent(this, title);
        PushOpenStatistics.reportPushOpen(this, getIntent());

        loadCategories();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes onResult ignore any result that arrives after the screen is gone.
        if (loadTask != null) {
            loadTask.cancel();
        }
        new CategoryDeleteThread(this).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it follows the same intent-flag rule as the Back
            // key.
            onBackPressed();
            result = true;

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (categoryId != 0) {
            StatisticsTracker.trackPageByCode(this, categoryId);
        }
    }
}
