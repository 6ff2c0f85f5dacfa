/*
 * A hot-market cell variant: every constructor inflates the normal-item layout into the view and
 * then calls initViews. The inherited fields then point into that layout, and binding and clicks
 * come from HomeHotMarketModuleItemView.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.oppo.ubeauty.R;

public class HomeHotMarketModuleNormalItemView extends HomeHotMarketModuleItemView {
    public HomeHotMarketModuleNormalItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setViewId(context);
    }

    public HomeHotMarketModuleNormalItemView(Context context) {
        super(context);
        setViewId(context);
    }

    public HomeHotMarketModuleNormalItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setViewId(context);
    }

    private void setViewId(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shopping_module_hot_market_normal_item, this);
        initViews();
    }
}
