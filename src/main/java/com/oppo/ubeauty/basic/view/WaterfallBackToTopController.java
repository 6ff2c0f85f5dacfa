/*
 * Decides when a back-to-top button over a MultiColumnListView waterfall is shown or hidden. The
 * constructor reads the title bar height and puts a TouchScrollListener on the list, whose
 * direction changes reach updateBackToTopVisibility through WaterfallBackToTopTouchCallback. It
 * also sets WaterfallBackToTopClickListener on the button, and both helpers read the
 * package-private backToTopView and gridListView fields. Scroll-state changes hide the button near
 * the top, but only for states the current ChildScrollCallback accepts; with no callback they are
 * ignored.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;

/**
 * 瀑布流模块中，滚动状态刷新监听器实现
 * <br/>功能详细描述:自定义的ScrollStateRefreshListener实现，回到顶部控制实现。.
 */
public final class WaterfallBackToTopController extends ScrollStateRefreshListener {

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
     * 瀑布流列表
     */
    MultiColumnListView gridListView;

    /**
     * 回调
     */
    private ChildScrollCallback scrollCallback;

    /**
     * 触摸事件监听
     */
    private TouchScrollListener touchDetector;

    /**
     * 初始化瀑布流控制器
     * @param context 上下文
     * @param ibtBackToTop 返回顶端按钮
     * @param gridListView 瀑布流list
     * @param scrollCallback 子列表回调
     */
    public WaterfallBackToTopController(Context context, ImageView ibtBackToTop, MultiColumnListView gridListView,
                                        ChildScrollCallback scrollCallback) {
        // context and ibtBackToTop must be non-null because both are dereferenced here. A null
        // gridListView leaves the touch listener unattached and the position checks inactive.
        this.context = context;

        this.backToTopView = ibtBackToTop;
        this.gridListView = gridListView;
        this.scrollCallback = scrollCallback;

        // titleBarHeight属性初始化
        titleBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // 初始化触摸事件监听
        touchDetector = new TouchScrollListener(new WaterfallBackToTopTouchCallback(this), titleBarHeight);

        // 绑定事件监听器
        if (this.gridListView != null) {
            this.gridListView.setOnTouchListener(touchDetector);
        }
        this.backToTopView.setOnClickListener(new WaterfallBackToTopClickListener(this));
    }

    /**
     * 实现ScrollStateRefreshListener接口
     * @param adapterView adapterView
     * @param scrollState scrollState
     */
    @Override
    public void onScrollStateChanged(ViewGroup adapterView, int scrollState) {
        if (adapterView == null || scrollCallback == null) {
            return;
        }

        // 回调确认处理该滚动状态
        if (scrollCallback.isScrollStateHandled(scrollState)) {
            // 列表接近顶部时，隐藏返回顶端按钮
            boolean isListAtTop = gridListView != null && gridListView.getFirstVisiblePosition() < 2;
            // Here positions 0 and 1 count as near the top, while updateBackToTopVisibility keeps
            // every position below 4 hidden.
            if (isListAtTop) {
                backToTopView.setVisibility(View.INVISIBLE);
            }

            // Passing true always hides. With a title bar height of 48 px, position 0 with the
            // list's top at -30 px (-30 >= -48) hides the button.
            if (gridListView != null && gridListView.getFirstVisiblePosition() == 0
                    && gridListView.getTop() >= -titleBarHeight) {
                updateBackToTopVisibility(true);
            }
        }
    }

    /**
     * 更新子列表回调
     * @param fagScrollCallback 更新子列表回调
     */
    public void setScrollCallback(ChildScrollCallback fagScrollCallback) {
        this.scrollCallback = fagScrollCallback;
    }

    /**
     * 更新返回顶端按钮的显示状态
     *
     * @param forceHide 是否强制隐藏
     */
    public void updateBackToTopVisibility(boolean forceHide) {
        // 完全隐藏
        if (forceHide) {
            // WaterfallBackToTopTouchCallback passes its flag in unchanged, so a true from the
            // touch listener hides the button.
            backToTopView.setVisibility(View.INVISIBLE);
            return;
        }
        // 头部隐藏
        boolean isHidden = gridListView != null && gridListView.getFirstVisiblePosition() < 4;
        // Positions below 4 hide and positions above 10 show; positions 4 through 10 keep the
        // button's current state. Scrolling from 3 to 8 leaves it hidden, and scrolling back from
        // 12 to 6 leaves it shown.
        if (isHidden) {
            backToTopView.setVisibility(View.INVISIBLE);
            // 头部显示
        } else if (gridListView != null && gridListView.getFirstVisiblePosition() > 10) {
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
