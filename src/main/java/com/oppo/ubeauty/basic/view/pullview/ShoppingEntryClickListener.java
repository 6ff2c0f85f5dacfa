/*
 * Click handler for the look-around tip; it opens the shopping activity with tab extra 0 and
 * records a page event.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

final class ShoppingEntryClickListener implements View.OnClickListener {
    final BasicPullListLayout layout;

    ShoppingEntryClickListener(BasicPullListLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.layout.getContext(), MainShoppingActivity.class);
        // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, so an existing shopping
        // activity is reused and the screens above it are closed.
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("MainShoppingActivity.reshow.tab", 0);
        this.layout.getContext().startActivity(intent);
        StatisticsTracker.trackPage(this.layout.getContext(), "C035");
    }
}
