package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;

/**
 * Fashion boy product waterfall screen, backed by ShoppingListController.
 */
public class FashionBoyActivity extends BaseActivity {

    private ShoppingListController controller;

    @Override
    public void finish() {
        startToMainTabIfNeed(this, 0, false);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout rootView = (LinearLayout)
                inflater.inflate(R.layout.basic_linearlayout_with_only_titlebar, null);

        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("FashionBoyActivity.title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.index_fashion_boy);
        }
        getSupportActionBar().setTitle(title);

        View content = inflater.inflate(R.layout.basic_normal_waterfall_fragment_content, rootView, false);
        TextView remind = (TextView) content.findViewById(R.id.txv_remind_message);
        WaterFallListLayout2 listLayout = (WaterFallListLayout2) content.findViewById(R.id.waterfall_content);
        ImageView backToTop = (ImageView) content.findViewById(R.id.img_back_to_top);
        controller = new ShoppingListController(this, remind, listLayout, backToTop);

        rootView.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootView);

        controller.loadData();
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.removeRemindCallbacks();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (controller != null) {
            controller.reloadOnResume();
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
        StatisticsTracker.trackPage(this, "B014");
        if (controller != null) {
            controller.scrollToTop();
        }
    }
}
