/*
 * Connects TouchScrollListener's direction callback to WaterfallBackToTopController. It passes the
 * flag unchanged to updateBackToTopVisibility, where true hides the button and false applies the
 * position thresholds.
 */
package com.oppo.ubeauty.basic.view;

/**
 * 瀑布流模块中，ScrollCallback实现
 */
final class WaterfallBackToTopTouchCallback implements TouchScrollListener.ScrollCallback {

    /**
     * owner
     */
    final WaterfallBackToTopController owner;

    /**
     * owner
     * @param owner owner
     */
    public WaterfallBackToTopTouchCallback(WaterfallBackToTopController owner) {
        this.owner = owner;
    }

    /**
     * 返回顶端按钮方向改变回调接口实现
     * @param isShow 传给控制器的隐藏标志
     */
    @Override
    public void onDirectionChanged(boolean isShow) {
        // 更新隐藏状态
        owner.updateBackToTopVisibility(isShow);
    }

}
