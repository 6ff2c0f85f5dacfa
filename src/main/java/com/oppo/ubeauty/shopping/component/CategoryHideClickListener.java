/*
 * Click handler that hides the activity's loading view, then asks the same activity to load its
 * categories again.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

final class CategoryHideClickListener implements View.OnClickListener {

    final CategoryShoppingActivity activity;

    CategoryHideClickListener(CategoryShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadCategories();
    }
}
