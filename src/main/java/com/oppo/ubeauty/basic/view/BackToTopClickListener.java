/*
 * Click handler for the back-to-top button of BackToTopController. When the list has scrolled past
 * its first item, it focuses the list, jumps straight to position 0 and hides the button; at
 * position 0 a click does nothing.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

/**
 * 返回顶端点击监听器
 */
final class BackToTopClickListener implements View.OnClickListener {


    /**
     * 回到顶部控制实例
     */
    private final BackToTopController owner;

    /**
     * 构造函数，初始化返回顶端控制器实例
     * @param owner 返回顶端控制器实例
     */
    public BackToTopClickListener(BackToTopController owner) {
        this.owner = owner;
    }

    /**
     * 点击回调
     * @param v 返回顶部点击按钮
     */
    @Override
    public void onClick(View v) {
        // 回到顶部处理
        if (owner.listView != null && owner.listView.getFirstVisiblePosition() > 0) {
            owner.listView.requestFocusFromTouch();
            owner.listView.setSelection(0);
            owner.backToTopView.setVisibility(View.INVISIBLE);
        }
    }
}
