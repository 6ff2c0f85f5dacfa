/*
 * A relative layout that inflates a progress bar, a position text and their container, and offers
 * show, hide, a loading style and a visibility check. Both constructors run initView, so the
 * looked-up children exist before any other method can use them.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

/**
 * 带有进度提示的圆圈progress控件
 */
public class ProgressBarWithTip extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView positionText;
    private RelativeLayout progressLayout;
    
    public ProgressBarWithTip(Context context){
        super(context);
        initView(context);
    }
    
    public ProgressBarWithTip(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.basic_progressbar_with_tip, this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        positionText = (TextView) findViewById(R.id.progress_pos_text);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
    }

    /**
     * 通过修改this.visibility为GONE将ProgressBarWithTip隐藏，不再显示在布局中占用空间
     */
    public final void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * 将初始化隐藏的ProgressBarWithTip可见
     */
    public final void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 为ProgressBarWithTip应用loading读取内容的样式
     */
    public final void applyLoadingStyle() {
        positionText.setTextColor(Color.WHITE);
        // Changes only colours and background; the view's visibility stays as it is.
        progressLayout.setBackgroundResource(R.drawable.basic_loading_bg);
    }

    /**
     * 判断当前的ProgressBarWithTip 是否在显示
     */
    public final boolean isProgressShowing() {
        // True only when this view and its inner progress bar are both VISIBLE. hide() changes
        // only this view, which is enough to make this false.
        return this.getVisibility() == VISIBLE && progressBar != null && progressBar.getVisibility() == VISIBLE;
    }
}
