package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

/** 点击加载后显示Loading包装布局 */
public class ClickLoadingView extends RelativeLayout {
    /** 显示信息TextView */
    private TextView progressText;
    /** 加载进度显示的布局 */
    private RelativeLayout progressLayout;
    /** 界面空白和错误提示的布局 */
    private EmptyAndErrorView emptyErrorView;

    /** @param context 上下文对象 */
    public ClickLoadingView(final Context context) {
        super(context);
        initView(context);
    }

    /**
     * @param context 上下文对象
     * @param attrs  * A collection of attributes, as found associated with a tag
     *            in an XML document.  Often this is supplied as the
     *            <code>attrs</code> parameter in the constructor used
     *            by a {@link android.view.LayoutInflater} to construct a
     *            {@link android.view.View} from an XML layout resource.
     */
    public ClickLoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     * @param context 上下文对象
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.basic_click_loading_view, this);
        progressLayout = (RelativeLayout)findViewById(R.id.rl_loading_progress);
        progressText = (TextView)findViewById(R.id.loading_progress_pos_text);
        emptyErrorView = (EmptyAndErrorView)findViewById(R.id.empty_and_error_layout);
    }

    /**
     * 设置只显示进度
     * @param visibility 是否显示进度
     */
    private void setProgressLayoutVisible(final int visibility) {
        // The parameter affects only the text. The progress layout is always shown and the
        // empty/error view hidden with INVISIBLE, so it keeps its space.
        progressLayout.setVisibility(VISIBLE);
        emptyErrorView.setVisibility(INVISIBLE);
        progressText.setVisibility(visibility);
    }

    /** 隐藏所有View */
    public final void hideAll() {
        // Only the root is hidden and child states stay as they were. Every show method therefore
        // sets the root visible again and arranges its children.
        setVisibility(GONE);
    }

    public final void hide() {
        hideAll();
    }

    public final void dismiss() {
        hideAll();
    }

    public final void stopLoading() {
        hideAll();
    }

    public final void startLoading() {
        showLoading();
    }

    public final boolean isShowing() {
        return isLoading();
    }

    public final void show(final View.OnClickListener onClickListener) {
        showRetryView(onClickListener);
    }

    public final void setRetryListener(final View.OnClickListener onClickListener) {
        showRetryView(onClickListener);
    }

    public final void showEmpty() {
        showNoAddress();
    }

    /**
     * 显示错误提示
     * @param msgRes 提示信息
     */
    public final void showError(final int msgRes, final View.OnClickListener clickListener) {
        setVisibility(VISIBLE);
        progressLayout.setVisibility(INVISIBLE);
        emptyErrorView.showTip(msgRes, R.drawable.dress_reload, clickListener);
    }

    /**
     * 显示错误提示，点击重试
     * @param clickListener 点击事件
     */
    public final void showError(final View.OnClickListener clickListener) {
        showRetryView(clickListener);
    }

    /**
     * 显示消息
     * @param msgRes 消息文字资源
     * @param hideNetwork 是否隐藏网络设置
     */
    public final void showMessage(final int msgRes, final boolean hideNetwork) {
        setVisibility(VISIBLE);
        progressLayout.setVisibility(INVISIBLE);
        if (hideNetwork) {
            emptyErrorView.showEmpty(msgRes);
        } else {
            emptyErrorView.showEmpty(msgRes);
        }
    }

    /**
     * 显示错误按钮
     * @param onClickListener 点击事件
     */
    public final void showRetry(final View.OnClickListener onClickListener) {
        // Same as showRetryView.
        showRetryView(onClickListener);
    }

    /** 显示转圈加载View */
    public final void showLoading() {
        setVisibility(VISIBLE);
        setProgressLayoutVisible(View.VISIBLE);
    }

    /**
     * 显示加载失败View
     * @param onClickListener 点击事件监听
     */
    public final void showRetryView(final View.OnClickListener onClickListener) {
        setVisibility(VISIBLE);
        progressLayout.setVisibility(INVISIBLE);
        emptyErrorView.showNetError(onClickListener);
    }

    /** 显示加载的时候只显示背景 */
    public final void showLoadingHidden() {
        setVisibility(VISIBLE);
        // The progress layout stays visible but its text is hidden.
        setProgressLayoutVisible(View.INVISIBLE);
    }

    /** 设置亮色背景风格 */
    public final void setLightStyle() {
        // Opaque white text (ARGB 0xffffffff) is paired with the basic_loading_bg background.
        progressText.setTextColor(0xffffffff);
        progressLayout.setBackgroundResource(R.drawable.basic_loading_bg);
    }

    /**
     * 是否在显示加载中的界面
     * @return 是否在加载过程中
     */
    public final boolean isLoading() {
        // True only when both this view and the progress layout are visible. It is false if the
        // progress layout was not found in the inflated layout.
        return getVisibility() == VISIBLE && progressLayout != null && progressLayout.getVisibility() == VISIBLE;
    }

    /** 显示收货地址为空 */
    public final void showNoAddress() {
        showMessage(R.string.str_no_addr_label, false);
    }
}
