/*
 * Header shown above a pulled list: a progress indicator plus an instruction line whose text
 * switches between pull, release and refreshing strings loaded once at creation.
 * PullToRefreshLayout drives it, and reaches the indicator through getRefreshProgressBar to set
 * its rotate mode and fill level.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.calvofen.support.widget.ColorLoadingView;

public class PullRefreshHeaderView extends RelativeLayout {
    private ColorLoadingView progressBar;
    private TextView instructionText;
    private String pullText;
    private String releaseText;
    private String refreshingText;

    public PullRefreshHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public PullRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        // When the StatisticsUtil check passes, the homepage layout is used; either layout must
        // provide the two ids read below.
        if (StatisticsUtil.isOppoV3()) {
            factory.inflate(R.layout.basic_pullrefresh_header_for_homepage, this);
        } else {
            factory.inflate(R.layout.basic_pullrefresh_header, this);
        }
        this.progressBar = (ColorLoadingView) findViewById(R.id.progressbar_refresh);
        // Starts in mode 0, the mode PullToRefreshLayout restores when a refresh completes; that
        // layout switches to mode 1 while refreshing.
        this.progressBar.setRotateMode(0);
        this.instructionText = (TextView) findViewById(R.id.textview_instruction);
        this.pullText = context.getResources().getString(R.string.pull_to_refresh);
        this.releaseText = context.getResources().getString(R.string.release_to_refresh);
        this.refreshingText = context.getResources().getString(R.string.refreshing);
    }

    public final void showRefreshing() {
        // Every state keeps the indicator visible; only the text differs.
        this.progressBar.setVisibility(VISIBLE);
        this.instructionText.setText(this.refreshingText);
    }

    public final void showPullText() {
        this.progressBar.setVisibility(VISIBLE);
        this.instructionText.setText(this.pullText);
    }

    public final void showReleaseText() {
        this.progressBar.setVisibility(VISIBLE);
        this.instructionText.setText(this.releaseText);
    }

    public ColorLoadingView getRefreshProgressBar() {
        return this.progressBar;
    }
}
