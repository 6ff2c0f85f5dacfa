/*
 * Screen that shows a brand-team content layout below a title bar, using the launching intent's
 * "BrandTeamActivity.title" extra as the title. onCreate builds the content layout and tells it to
 * load at once, and onDestroy releases it. The loading flag stops the first onResume after
 * creation from calling scrollToTop; every later resume calls it.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import color.support.v7.app.ActionBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;

public class BrandTeamActivity extends BaseActivity {

    private boolean loading;
    private BrandTeamContentLayout contentView;

    @Override
    public void finish() {
        startToMainTabIfNeed(this, 0, false);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);
        StatisticsUtil.sendEvent(this, "enter_into_brand_team_all");

        // Root layout that only holds the title bar.
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.basic_linearlayout_with_only_titlebar, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Set title
        Intent intent = getIntent();
        String activityTitle = null;
        if (intent != null) {
            // With no intent or no extra, the title stays null and setTitle receives null.
            activityTitle = intent.getStringExtra("BrandTeamActivity.title");
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(activityTitle);

        contentView = new BrandTeamContentLayout(this, inflater);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(contentView);
        setContentView(layout);

        // This is set before load so that the onResume following onCreate sees it and skips
        // scrollToTop.
        loading = true;
        contentView.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            contentView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loading && contentView != null) {
            contentView.scrollToTop();
        }
        // Cleared after each resume, so every later resume calls scrollToTop on the content.
        loading = false;
        StatisticsTracker.trackPage(this, "B008");
    }

}
