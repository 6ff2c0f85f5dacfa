/*
 * Shows the popular hot products in the module product screen; each base-class hook forwards to
 * the one ShoppingListPresenter created in showList.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;

/**
 * Popular hot product waterfall screen, backed by ShoppingListPresenter.
 */
public class HotSaleActivity extends ModuleProductsActivity {

    /**
     * Null until showList; the base class guards every later hook with its listShown flag, so the
     * field is not read before then.
     */
    private ShoppingListPresenter controller;

    public HotSaleActivity() {
        super(R.string.index_hot_popular);
    }

    @Override
    protected void showList(View content, TextView remind, WaterFallListLayout2 listLayout) {
        controller = new ShoppingListPresenter(this, remind, listLayout);
        controller.loadData();
    }

    @Override
    protected void onListResult(int requestCode, Intent data) {
        controller.onActivityResult(requestCode, data);
    }

    @Override
    protected void reloadList() {
        controller.resumeLoad();
    }

    @Override
    protected void scrollListToTop() {
        controller.scrollToTop();
    }

    @Override
    protected void stopRemind() {
        // Reached from the base onDestroy, and only after showList has run.
        controller.cancelHideRemind();
    }
}
