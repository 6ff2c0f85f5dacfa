/*
 * Decides when a back-to-top button over a ListView is shown or hidden. The constructor reads the
 * title bar height and puts a TouchScrollListener on the list, whose direction changes reach
 * updateBackToTopVisibility through BackToTopTouchCallback. It also sets BackToTopClickListener on
 * the button, and both helpers read the package-private backToTopView and listView fields.
 * Scroll-state changes hide the button near the top, but only for states the current
 * ChildScrollCallback accepts; with no callback set they are ignored.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;

/**
 * 滚动状态刷新监听器实现
 * <br/>功能详细描述:自定义的ScrollStateRefreshListener实现，回到顶部控制实现。
 */
public final class BackToTopController extends ScrollStateRefreshListener {

    /**
     * 标题栏高度，默认值10，构造时从资源中读取
     */
    private int titleBarHeight = 10;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回到顶部视图
     */
    ImageView backToTopView;

    /**
     * 列表
     */
    ListView listView;

    /**
     * 滚动回调
     */
    private ChildScrollCallback scrollCallback;

    /**
     * 列表触摸监听器
     */
    private TouchScrollListener touchDetector;

    /**
     * 构造函数
     * @param context           上下文
     * @param backToTopView     返回顶部按钮
     * @param listView          列表
     * @param scrollCallback    滚动回调
     */
    public BackToTopController(Context context, ImageView backToTopView, ListView listView,
                               ChildScrollCallback scrollCallback) {
        // context and backToTopView must be non-null because both are dereferenced here. listView
        // may be null: then no touch listener is attached and the position checks that read it do
        // nothing.
        this.context = context;
        this.backToTopView = backToTopView;
        this.listView = listView;
        this.scrollCallback = scrollCallback;

        // 初始化标题栏高度
        titleBarHeight = this.context.getResources()
                .getDimensionPixelSize(R.dimen.title_bar_height);
        // 初始化触摸监听器
        touchDetector = new TouchScrollListener(new BackToTopTouchCallback(this), titleBarHeight);

        // 绑定触摸监听器
        if (this.listView != null) {
            this.listView.setOnTouchListener(touchDetector);
        }
        this.backToTopView.setOnClickListener(new BackToTopClickListener(this));
    }

    /**
     * 隐藏返回顶部按钮
     */
    public void hideBackToTop() {
        if (backToTopView != null && backToTopView.getVisibility() == View.VISIBLE) {
            backToTopView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
        if (viewGroup == null || scrollCallback == null) {
            return;
        }
        // 回调确认处理该滚动状态
        if (scrollCallback.isScrollStateHandled(scrollState)) {
            // Positions 0 and 1 count as near the top here, which is below the threshold of 3 that
            // updateBackToTopVisibility needs before it shows the button.
            boolean isListAtTop = listView != null && listView.getFirstVisiblePosition() < 2;
            if (isListAtTop) {
                // 列表接近顶部时，隐藏返回顶部图标
                backToTopView.setVisibility(View.INVISIBLE);
            }
            // 滚动处理
            if (listView != null && listView.getFirstVisiblePosition() == 0
                    && listView.getTop() >= -titleBarHeight) {
                // Passing true always hides. With a title bar height of 48 px, a list at position
                // 0 whose top sits at -30 px (-30 >= -48) ends up hidden.
                updateBackToTopVisibility(true);
            }
        }
    }

    /**
     * 设置滚动回调
     *
     * @param scrollCallback 滚动回调
     */
    public void setScrollCallback(ChildScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * 更新显示状态
     *
     * @param forceHide 是否强制隐藏
     */
    public void updateBackToTopVisibility(boolean forceHide) {
        // 完全隐藏
        if (forceHide) {
            // BackToTopTouchCallback forwards its flag here unchanged, so a true from the touch
            // listener hides the button and a false falls through to the position rules below.
            backToTopView.setVisibility(View.INVISIBLE);
            return;
        }
        // 头部隐藏
        boolean isAt0 = listView != null && listView.getFirstVisiblePosition() <= 0;
        // Position 0 hides and positions above 2 show; positions 1 and 2 leave the current state
        // untouched.
        if (isAt0) {
            backToTopView.setVisibility(View.INVISIBLE);
        } else if (listView != null && listView.getFirstVisiblePosition() > 2) {
            backToTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list adapter that decides which scroll states are handled.
     */
    public void setAdapter(ChildScrollCallback adapter) {
        setScrollCallback(adapter);
    }

}
