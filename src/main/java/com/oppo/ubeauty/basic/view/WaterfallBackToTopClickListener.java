/*
 * Click handler for the waterfall back-to-top button. When the multi-column list shows anything
 * past its first item, it focuses the list, calls its scrollToTop and hides the button; at
 * position 0 a click does nothing.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

/**
 * 返回顶端点击监听器
 */
final class WaterfallBackToTopClickListener implements View.OnClickListener {

    /**
     * 回到顶部控制器
     */
    final WaterfallBackToTopController owner;

    /**
     * 回到顶部控制器
     * @param owner 回到顶部控制器
     */
    public WaterfallBackToTopClickListener(WaterfallBackToTopController owner) {
        this.owner = owner;
    }

    /**
     * 实现OnClickListener
     * @param v 返回顶部按钮
     */
    @Override
    public void onClick(View v) {
        // 回到顶部处理
        if (owner.gridListView != null && owner.gridListView.getFirstVisiblePosition() > 0) {
            owner.gridListView.requestFocusFromTouch();
            owner.gridListView.scrollToTop();
            owner.backToTopView.setVisibility(View.INVISIBLE);
        }
    }
}
