/*
 * Inflates a footer holding a label and a progress bar and moves it between FooterState values. A
 * caller runs startLoading before a page request, which disables the footer and shows the spinner.
 * Afterwards it calls onLoadFinished or showLoadFailed, which enable the footer again. Once
 * setEmptyLoadMoreComplete(true) is set, onLoadFinished picks EMPTY whatever hasMore says.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;

public class MyOrderRefreshFooterView extends RelativeLayout {
    public static enum FooterState{
         NOMAL, LOADING, IS_LAST_PAGE, EMPTY
    }
    private RelativeLayout contentLayout;
    private TextView label;
    private ProgressBar progressBar;
    /**
     * When true, onLoadFinished ignores hasMore and hides the footer content.
     */
    private boolean emptyLoadMoreComplete = false;
    /**
     * Left padding for the label while the progress bar shows: 28dp converted to pixels in init.
     */
    private int loadingPadding = 0;
    
    
    public MyOrderRefreshFooterView(Context context) {
        super(context);
        init(context);
    }
    
    public MyOrderRefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * Inflates the layout into this view and caches the child views; loadingPadding is converted
     * from dp once, here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_order_pullrefresh_footer,this);
        contentLayout = (RelativeLayout)findViewById(R.id.my_order_list_footer_layout);
        label = (TextView)findViewById(R.id.ref_more);
        progressBar = (ProgressBar)findViewById(R.id.ref_bar);
        loadingPadding = DisplayUtils.dipToPx(getContext(), 28.0F);
    }
    
    private void setFooterVisibility(int visibility){
        contentLayout.setVisibility(visibility);
    }
    
    public final void startLoading()
    {
        // Disabling keeps the footer from taking clicks while a load is running.
        setEnabled(false);
        setFooterState(FooterState.LOADING);
    }

    public final void onLoadFinished(boolean hasMore)
    {
        setEnabled(true);
        if(emptyLoadMoreComplete){
            setFooterState(FooterState.EMPTY);
        }else{
            if(hasMore){
                setFooterState(FooterState.NOMAL);
            }else{
                setFooterState(FooterState.IS_LAST_PAGE);
            }
        }
    }

    /**
     * Shows the failure text without changing the content layout's visibility, so the content
     * stays visible as startLoading left it.
     */
    public final void showLoadFailed()
    {
        setEnabled(true);
        setFooterNormal(R.string.loadmore_failed_click_reload);
    }
    
    public void setEmptyLoadMoreComplete(boolean emptyLoadMoreComplete) {
        this.emptyLoadMoreComplete = emptyLoadMoreComplete;
    }
       
    public void setFooterLoading(int resId){
        progressBar.setVisibility(View.VISIBLE);
        label.setPadding(loadingPadding, 0, 0, 0);
        label.setText(resId);
    }
    
    public void setFooterNormal(int resId){
        progressBar.setVisibility(View.GONE);
        label.setPadding(0, 0, 0, 0);
        label.setText(resId);
    }
    
    public void setFooterNormal(String text){
        progressBar.setVisibility(View.GONE);
        label.setPadding(0, 0, 0, 0);
        label.setText(text);
    }
    
    /**
     * NOMAL keeps the content's space with INVISIBLE and LOADING shows it. IS_LAST_PAGE, EMPTY and
     * any other state remove it with GONE. Each state sets the label before changing visibility.
     */
    public void setFooterState(FooterState state){
        switch (state) {
            case NOMAL:
                setFooterNormal("");
                setFooterVisibility(View.INVISIBLE);
                break;
            case LOADING:
                setFooterLoading(R.string.loading);
                setFooterVisibility(View.VISIBLE);
                break;
            case IS_LAST_PAGE:
                setFooterNormal(R.string.my_order_list_loading_none);
                setFooterVisibility(View.GONE);
                break;
            case EMPTY:
                setFooterNormal("");
                setFooterVisibility(View.GONE);
                break;
            default:
                setFooterVisibility(View.GONE);
                break;
        }
    }
}
