package com.oppo.ubeauty.basic.view;

/**
 * 回到顶部回调
 */
final class BackToTopTouchCallback implements TouchScrollListener.ScrollCallback {

    /**
     * 返回顶端控制器
     */
    final BackToTopController owner;

    /**
     * 返回顶端控制器
     * @param owner 返回顶端控制器
     */
    public BackToTopTouchCallback(BackToTopController owner) {
        // isShow is passed on as forceHide, so true hides the button and false lets the list
        // position decide.
        this.owner = owner;
    }

    /**
     * 滚动回调
     * @param isShow 传给控制器的隐藏标志
     */
    @Override
    public void onDirectionChanged(boolean isShow) {
        // 处理返回顶端按钮显隐
        owner.updateBackToTopVisibility(isShow);
    }
}
