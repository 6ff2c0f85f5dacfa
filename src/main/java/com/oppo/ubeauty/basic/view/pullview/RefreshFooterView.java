/*
 * Footer row under a list that shows either plain text or a progress bar with text, chosen by
 * FooterState. updateState maps a has-more answer to the more text or the last-page text, unless
 * setEmptyLoadMoreComplete was set, in which case the text is blank. showLoading disables the row
 * while loading.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;

public class RefreshFooterView extends RelativeLayout {
    private TextView footerText;
    private ProgressBar progressBar;
    /**
     * While true, updateState always shows the blank EMPTY state, whatever hasMore says.
     */
    private boolean emptyLoadMoreComplete = false;
    private int loadingPadding = 0;

    public static enum FooterState {
        NOMAL,
        LOADING,
        IS_LAST_PAGE,
        EMPTY
    }

    public RefreshFooterView(Context context) {
        super(context);
        initViews(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.basic_pullrefresh_footer, this);
        this.footerText = (TextView) findViewById(R.id.ref_more);
        this.progressBar = (ProgressBar) findViewById(R.id.ref_bar);
        // 28 dp converted to pixels once; used as left padding on the text only while the progress
        // bar shows.
        this.loadingPadding = DisplayUtils.dipToPx(getContext(), 28.0f);
    }

    public final void showLoading() {
        // Disabled views do not fire click listeners, so a tap during loading cannot start another
        // load.
        setEnabled(false);
        setFooterState(FooterState.LOADING);
    }

    public final void showNormal(int strId) {
        setEnabled(true);
        setFooterNormal(strId);
    }

    public final void updateState(boolean hasMore) {
        setEnabled(true);
        // With the flag false, hasMore true gives the tab_more text and false gives
        // list_loading_none.
        if (this.emptyLoadMoreComplete) {
            setFooterState(FooterState.EMPTY);
        } else if (hasMore) {
            setFooterState(FooterState.NOMAL);
        } else {
            setFooterState(FooterState.IS_LAST_PAGE);
        }
    }

    public void setEmptyLoadMoreComplete(boolean empty) {
        this.emptyLoadMoreComplete = empty;
    }

    public void setFooterLoading(int strID) {
        this.progressBar.setVisibility(VISIBLE);
        this.footerText.setPadding(this.loadingPadding, 0, 0, 0);
        this.footerText.setText(strID);
    }

    public void setFooterNormal(int strId) {
        // Both normal variants hide the bar and drop the loading padding, so the text is not
        // offset.
        this.progressBar.setVisibility(GONE);
        this.footerText.setPadding(0, 0, 0, 0);
        this.footerText.setText(strId);
    }

    public void setFooterNormal(String text) {
        this.progressBar.setVisibility(GONE);
        this.footerText.setPadding(0, 0, 0, 0);
        this.footerText.setText(text);
    }

    public void setFooterState(FooterState state) {
        switch (state) {
            case NOMAL:
                setFooterNormal(R.string.tab_more);
                return;
            case LOADING:
                setFooterLoading(R.string.loading);
                return;
            case IS_LAST_PAGE:
                setFooterNormal(R.string.list_loading_none);
                return;
            case EMPTY:
                setFooterNormal("");
                return;
            default:
                return;
        }
    }
}
