/*
 * Daily-discount web entry screen: reads the URL parameter and source from the intent and builds a
 * WebDailyDiscountContent from them when the base class asks for content.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.view.WebActEntryBaseContent;
import com.oppo.ubeauty.shopping.view.WebDailyDiscountContent;

public class DailyDiscountActivity extends AbsWebActEntryActivity {

    private String param;
    private String source;
    private WebDailyDiscountContent content;

    @Override
    public final String getDefaultTitle() {
        return getResources().getString(R.string.index_daily_discount);
    }

    @Override
    public final WebActEntryBaseContent createContent(LayoutInflater layoutInflater) {
        content = new WebDailyDiscountContent(this, layoutInflater, param, source);
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These reads come before super.onCreate because the base onCreate calls createContent,
        // which needs param and source already set.
        final Intent i = getIntent();
        param = i.getStringExtra("AbsWebActEntryActivity.param");
        source = i.getStringExtra("key_source");
        StatisticsTracker.trackPage(this, "B009");
        StatisticsUtil.sendEvent(this, "enter_into_daily_discount_all");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new URL is set before super.onNewIntent, which calls load on the same content, so
        // the reload uses the new parameter.
        if ((intent != null) && (content != null)) {
            param = intent.getStringExtra("AbsWebActEntryActivity.param");
            content.setUrl(param);
        }
        super.onNewIntent(intent);
    }
}
