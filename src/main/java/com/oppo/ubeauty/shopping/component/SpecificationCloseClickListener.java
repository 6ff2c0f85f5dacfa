/*
 * Click handler on the specification screen that calls goToCartList, whatever view was clicked.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class SpecificationCloseClickListener implements View.OnClickListener {
    final ProductSpecificationSelectActivity activity;

    SpecificationCloseClickListener(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goToCartList();
    }
}
