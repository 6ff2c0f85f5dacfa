/*
 * Group discount web entry screen: it gives AbsWebActEntryActivity its default title and a
 * WebGatherDiscountContent, and records a page view when created.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.WebActEntryBaseContent;
import com.oppo.ubeauty.shopping.view.WebGatherDiscountContent;

public class GatherDiscountActivity extends AbsWebActEntryActivity {

    @Override
    public final String getDefaultTitle() {
        return getResources().getString(R.string.index_group_discount);
    }

    @Override
    public final WebActEntryBaseContent createContent(LayoutInflater layoutInflater) {
        return new WebGatherDiscountContent(this, layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracked before super.onCreate, so the view is recorded before the base class builds the
        // screen, and only once per creation.
        StatisticsTracker.trackPage(this, "B011");
        super.onCreate(savedInstanceState);
    }
}
