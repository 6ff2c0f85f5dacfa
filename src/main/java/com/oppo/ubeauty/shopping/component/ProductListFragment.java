/*
 * Tab page showing the product waterfall list. It hands loading, pull-to-refresh, detail results
 * and reminder cleanup to a ShoppingListController built from the inflated views. The first
 * tryLoadData starts the load and records page statistics. Later selections, and resumes after the
 * first one, only call the controller's scrollToTop and record the page again. The controller is
 * null until createContentView runs, so each callback checks it first.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class ProductListFragment extends BaseShopFragment {

    /**
     * Set when the first load starts, so this fragment instance triggers the controller's loadData
     * only once.
     */
    private boolean loaded = false;
    /**
     * False until the first onResume has passed, so only later resumes take the scroll-and-track
     * path.
     */
    private boolean resumed = false;
    private ShoppingListController controller;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {

        View content = inflater.inflate(R.layout.basic_normal_waterfall_fragment_content, container, false);
        TextView remind = (TextView) content.findViewById(R.id.txv_remind_message);

        WaterFallListLayout2 listLayout = (WaterFallListLayout2) content.findViewById(R.id.waterfall_content);
        ImageView backToTop = (ImageView) content.findViewById(R.id.img_back_to_top);

        // Building the controller also shows the loading view and creates the product loader; no
        // data is requested until loadData.
        controller = new ShoppingListController(this, remind, listLayout, backToTop);
        return content;
    }

    @Override
    public final boolean tryLoadData() {
        boolean loading = false;

        // Returns true only when this call started the load. TabPageChangeListener calls
        // refreshData whenever this returns false.
        if (!loaded && controller != null) {
            controller.loadData();
            loading = true;
            loaded = true;

            StatisticsTracker.trackPage(getActivity(), "B014");
        }

        return loading;
    }

    @Override
    public final void refreshData() {
        if (controller != null) {
            StatisticsTracker.trackPage(getActivity(), "B014");
            controller.scrollToTop();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            // The controller syncs only results for request code 515 that carry data.
            controller.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Drops a pending hide-reminder task while the banner is visible, so it does not run
            // after the fragment is gone.
            controller.removeRemindCallbacks();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumed && registerWithEntry()) {
            if (controller != null) {
                controller.scrollToTop();
                StatisticsTracker.trackPage(getActivity(), "B014");
            }
        }

        resumed = true;
    }
}
