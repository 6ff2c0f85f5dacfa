/*
 * A module row that holds up to four HomeHorizontalItemView cells and spaces them itself. refresh
 * hands the group bean's items to the cells, hides the extra cells and records how many are shown.
 * onLayout uses that count to choose side padding and spread the shown cells evenly. The cells are
 * looked up only in onFinishInflate, so the view must be inflated from a layout with those ids,
 * and setGroupBean must come before refresh.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

public class HomeHorizontalModuleView extends FrameLayout implements HomeHeaderLayout.ModuleItem {
    private HomeHorizontalItemView[] itemViews;
    private boolean stickToLastChild;
    /**
     * Number of cells laid out by onLayout. It starts at 4 and refresh sets it to the number of
     * cells shown.
     */
    private int itemCount = 4;
    private PageModuleGroup.ModuleGroupBean groupBean;

    public HomeHorizontalModuleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeHorizontalModuleView(Context context) {
        super(context);
    }

    @Override
    public final void refresh() {
        List<ModuleEntryBean> canShowModuleList;
        if (this.groupBean != null) {
            canShowModuleList = this.groupBean.getItems();
        } else {
            canShowModuleList = null;
        }
        if (ListUtils.isEmpty(canShowModuleList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int n = Math.min(this.itemViews.length, canShowModuleList.size());
        int k;
        setmItmeCount(n);
        for (k = 0; k < n; k++) {
            this.itemViews[k].bind(canShowModuleList.get(k), this.groupBean.getGroupKey(), k);
        }
        for (k = n; k < this.itemViews.length; k++) {
            this.itemViews[k].bind(null, this.groupBean.getGroupKey(), k);
        }
    }

    @Override
    public final void applyScrollOffset(int scrollOffset) {
        if (this.itemViews != null) {
            for (HomeHorizontalItemView itemView : this.itemViews) {
                itemView.refresh();
            }
        }
    }

    @Override
    public final boolean isSameGroup(HomeHeaderLayout.ModuleItem other) {
        String otherGroup;
        String myGroup = null;
        if (other != null) {
            otherGroup = other.getGroupKey();
        } else {
            otherGroup = null;
        }
        String thisGroup = getGroupKey();
        if (thisGroup != null) {
            myGroup = thisGroup;
        }
        if (otherGroup == null || myGroup == null || !otherGroup.equals(myGroup)) {
            return false;
        }
        return true;
    }

    @Override
    public String getGroupKey() {
        return this.groupBean != null ? this.groupBean.getGroupKey() : null;
    }

    @Override
    public int getLayoutParamsHeight() {
        return getMeasuredHeight();
    }

    public int getmItmeCount() {
        return this.itemCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.itemViews = new HomeHorizontalItemView[]{(HomeHorizontalItemView) findViewById(R.id.top_item_layout_1), (HomeHorizontalItemView) findViewById(R.id.top_item_layout_2), (HomeHorizontalItemView) findViewById(R.id.top_item_layout_3), (HomeHorizontalItemView) findViewById(R.id.top_item_layout_4)};
    }

    @Override
    protected void onLayout(boolean z, int l, int t, int r, int b) {
        int width;
        super.onLayout(z, l, t, r, b);
        int n = getmItmeCount();
        int paddingLeft = (int) getResources().getDimension(R.dimen.home_horizon_module_item_paddingleft_three);
        switch (n) {
            case 1:
                paddingLeft = (int) getResources().getDimension(R.dimen.home_horizon_module_item_paddingleft_one);
                break;
            case 2:
                paddingLeft = (int) getResources().getDimension(R.dimen.home_horizon_module_item_paddingleft_tow);
                break;
        }
        int measuredWidth = getMeasuredWidth();
        if (getChildAt(0) != null) {
            width = getChildAt(0).getMeasuredWidth();
        } else {
            width = (int) getResources().getDimension(R.dimen.home_horizon_module_item_width);
        }
        int pade = 0;
        if (n > 1) {
            pade = (measuredWidth - (width * n) - (paddingLeft * 2)) / (n - 1);
        }
        if (pade <= 0) {
            pade = 0;
        }
        int left = paddingLeft;
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);
            int measuredHeight = view.getMeasuredHeight();
            int measuredWidth2 = view.getMeasuredWidth();
            view.layout(left, 0, left + measuredWidth2, measuredHeight);
            left += measuredWidth2 + pade;
        }
    }

    @Override
    public void setGroupBean(PageModuleGroup.ModuleGroupBean bean) {
        this.groupBean = bean;
    }

    public void setIsStickToLastChild(boolean value) {
        this.stickToLastChild = value;
    }

    public void setmItmeCount(int count) {
        this.itemCount = count;
    }
}
