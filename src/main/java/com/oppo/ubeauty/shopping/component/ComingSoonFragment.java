/*
 * Placeholder tab page that shows a full-size "coming soon" text and loads nothing. Because
 * tryLoadData always returns false, each tab selection falls through to refreshData, which does
 * nothing.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class ComingSoonFragment extends BaseShopFragment {

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        TextView content = new TextView(getActivity());
        // Both -1 values are MATCH_PARENT, so the text fills the container.
        content.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        content.setText("comming soon");
        return content;
    }

    @Override
    public final boolean tryLoadData() {
        return false;
    }

    @Override
    public final void refreshData() {
    }

}
