/*
 * Base for the module product screens: onCreate builds the title bar layout and waterfall content,
 * then hands the remind text and list to showList. After that, activity results, new intents,
 * resumes and destruction forward to the subclass hooks, each guarded by listShown.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;

/**
 * Product waterfall screen of a home module: title bar and list. The title comes from the extra
 * "&lt;class simple name&gt;.title"; each screen drives the list through its own controller.
 */
public abstract class ModuleProductsActivity extends BaseActivity {

    /**
     * String resource id, used when the intent gives no title.
     */
    private final int defaultTitle;

    /**
     * Set only after showList returns; before that no hook is called.
     */
    private boolean listShown;

    protected ModuleProductsActivity(int defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /** Makes the controller of the list and starts its first load. */
    protected abstract void showList(View content, TextView remind, WaterFallListLayout2 listLayout);

    protected abstract void onListResult(int requestCode, Intent data);

    protected abstract void reloadList();

    protected abstract void scrollListToTop();

    protected abstract void stopRemind();

    @Override
    public void finish() {
        // Runs on every finish, including the home button path below, before the activity closes.
        startToMainTabIfNeed(this, 0, false);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listShown) {
            onListResult(requestCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and made the content view below.
        LinearLayout rootView = (LinearLayout)
                inflater.inflate(R.layout.basic_linearlayout_with_only_titlebar, null);

        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            // For DailyPicksActivity the key is "DailyPicksActivity.title"; a missing or empty
            // value falls back to defaultTitle.
            title = intent.getStringExtra(getClass().getSimpleName() + ".title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(defaultTitle);
        }
        getSupportActionBar().setTitle(title);

        // Inflated against rootView for its layout params but attached only by the addView below,
        // at match-parent size.
        View content = inflater.inflate(R.layout.basic_normal_waterfall_fragment_content, rootView, false);
        TextView remind = (TextView) content.findViewById(R.id.txv_remind_message);
        WaterFallListLayout2 listLayout = (WaterFallListLayout2) content.findViewById(R.id.waterfall_content);

        rootView.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The views are set as content before showList, so the controller starts on a layout that
        // is already in the window.
        setContentView(rootView);

        showList(content, remind, listLayout);
        listShown = true;
    }

    @Override
    protected void onDestroy() {
        if (listShown) {
            stopRemind();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (listShown) {
            // The title is read only in onCreate, so a new intent reloads the list but keeps the
            // title.
            reloadList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listShown) {
            // Also runs right after onCreate, so every resume, the first one included, scrolls the
            // list to top.
            scrollListToTop();
        }
    }
}
