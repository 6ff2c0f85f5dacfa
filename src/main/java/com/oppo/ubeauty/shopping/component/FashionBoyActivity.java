/*
 * Shows the fashion boy products in the module product screen, forwarding each base-class hook to
 * a ShoppingListController and recording a page view each time the screen resumes.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;

/**
 * Fashion boy product waterfall screen, backed by ShoppingListController.
 */
public class FashionBoyActivity extends ModuleProductsActivity {

    private ShoppingListController controller;

    public FashionBoyActivity() {
        super(R.string.index_fashion_boy);
    }

    @Override
    protected void showList(View content, TextView remind, WaterFallListLayout2 listLayout) {
        // Unlike the daily picks and hot sale screens, this controller also gets the back-to-top
        // image from the inflated content.
        ImageView backToTop = (ImageView) content.findViewById(R.id.img_back_to_top);
        controller = new ShoppingListController(this, remind, listLayout, backToTop);
        controller.loadData();
    }

    @Override
    protected void onListResult(int requestCode, Intent data) {
        controller.handleActivityResult(requestCode, data);
    }

    @Override
    protected void reloadList() {
        controller.reloadOnResume();
    }

    @Override
    protected void scrollListToTop() {
        controller.scrollToTop();
    }

    @Override
    protected void stopRemind() {
        controller.removeRemindCallbacks();
    }

    @Override
    protected void onResume() {
        // Recorded on every resume, not once per creation, so coming back from another screen
        // counts again; super.onResume also scrolls the list to top.
        super.onResume();
        StatisticsTracker.trackPage(this, "B014");
    }
}
