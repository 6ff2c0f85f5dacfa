/*
 * Tab page showing a waterfall list driven by a WaterFallController, built from the inflated
 * reminder view and list layout. The first tryLoadData asks the controller to reload, and later
 * selections refresh instead. Activity results go to the controller, and the reminder is hidden
 * when the fragment is destroyed. The controller is null until createContentView runs, so every
 * callback checks it.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class WaterFallFragment extends BaseShopFragment {

    /**
     * Set once the reload starts, so only the first tryLoadData of this instance reloads.
     */
    private boolean loaded = false;

    private WaterFallController contentHelper;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.basic_normal_waterfall_fragment_content, container, false);
        TextView remind = (TextView) layout.findViewById(R.id.txv_remind_message);
        WaterFallListLayout2 listLayout = (WaterFallListLayout2) layout.findViewById(R.id.waterfall_content);

        contentHelper = new WaterFallController(this, remind, listLayout);

        return layout;
    }

    @Override
    public final boolean tryLoadData() {
        boolean loading = false;

        // Returns true only when this call started the reload; the tab listener calls refreshData
        // on false.
        if (!loaded && contentHelper != null) {
            contentHelper.reload();
            loading = true;
            loaded = true;
        }

        return loading;
    }

    @Override
    public final void refreshData() {
        if (contentHelper != null) {
            contentHelper.refresh();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentHelper != null) {
            contentHelper.onActivityResult(requestCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (contentHelper != null) {
            contentHelper.hideRemind();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // There is no first-resume skip here: every resume refreshes while registerWithEntry
        // returns true, including the one right after creation.
        if (registerWithEntry()) {
            if (contentHelper != null) {
                contentHelper.refresh();
            }
        }
    }
}
