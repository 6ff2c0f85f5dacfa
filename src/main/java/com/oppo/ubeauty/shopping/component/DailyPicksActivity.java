/*
 * Shows the daily picks in the module product screen: ModuleProductsActivity builds the views and
 * calls these hooks, and each hook forwards to the one WaterFallController made in showList.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;

/**
 * Daily picks product waterfall screen, backed by WaterFallController.
 */
public class DailyPicksActivity extends ModuleProductsActivity {

    /**
     * Null until showList runs; the base class calls the other hooks only after that.
     */
    private WaterFallController controller;

    /**
     * The string resource is the title used when the intent carries none.
     */
    public DailyPicksActivity() {
        super(R.string.index_daily_picks);
    }

    @Override
    protected void showList(View content, TextView remind, WaterFallListLayout2 listLayout) {
        controller = new WaterFallController(this, remind, listLayout);
        controller.reload();
    }

    @Override
    protected void onListResult(int requestCode, Intent data) {
        controller.onActivityResult(requestCode, data);
    }

    @Override
    protected void reloadList() {
        controller.refresh();
    }

    @Override
    protected void scrollListToTop() {
        controller.scrollToTop();
    }

    @Override
    protected void stopRemind() {
        controller.hideRemind();
    }
}
