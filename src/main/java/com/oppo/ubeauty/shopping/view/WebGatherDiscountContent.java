/*
 * Web content for the gather discount page, whose URL comes from the shopping service. Page
 * scripts report a title and an update time through the "android" bridge. The title labels the
 * next BrowserActivity that handleUrl opens until onHide clears it. A changed update time sets
 * contentChanged, which isContentChanged returns once and then clears.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

/**
 * 聚实惠界面内容
 */
public final class WebGatherDiscountContent extends WebActEntryBaseContent {
    // -----------------------------------------------------------
    // Fields

    private long lastUpdateTime;
    /**
     * Starts true, so the first isContentChanged call reports a change before the page has
     * reported anything.
     */
    private boolean contentChanged = true;
    private String title;
    // -----------------------------------------------------------
    // Constructors

    public WebGatherDiscountContent(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    // -----------------------------------------------------------
    // Methods of/for super-class

    @Override
    public final void prepareLoad() {
        StatisticsUtil.sendEvent(getContext(), "jushihui_request_web");
    }

    @Override
    protected final boolean handleUrl(WebView view, String url) {
        // Links the base class does not handle open in BrowserActivity with source
        // "GatherDiscount", carrying the page title if one was reported; true is returned in both
        // cases.
        if (!super.handleUrl(view, url)) {
            // 聚实惠入口到H5界面
            StatisticsUtil.sendEvent(getContext(), "from_group_discount_to_webview");
            Intent intent = new Intent();
            intent.setClass(getContext(), BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("source", "GatherDiscount");
            intent.putExtra("webSource", 2);
            if (title != null) {
                intent.putExtra("title", title);
            }
            getContext().startActivity(intent);
        }
        return true;
    }

    @Override
    protected final void onUrlIntercepted() {
        StatisticsUtil.sendEvent(getContext(), "from_gather_discount_to_product");
    }

    @Override
    public final void showRemind(int remindBg, int msg) {
        if (remindView != null) {
            // When remindView exists, code 0 hides the notice and returns before the hide task is
            // rescheduled. Codes 1 and 2 set their texts, and any other code shows the notice with
            // its previous text. The hide task then runs 2 seconds later.
            if (msg == 0) {
                remindView.setVisibility(View.GONE);
                return;
            } else if (msg == 1) {
                remindView.setText(R.string.group_content_update_none);
            } else if (msg == 2) {
                remindView.setText(R.string.group_content_network_false);
            }
            remindView.setBackgroundResource(remindBg);
            remindView.setVisibility(View.VISIBLE);
        }

        if (handler != null && hideRemindTask != null) {
            handler.removeCallbacks(hideRemindTask);
            handler.postDelayed(hideRemindTask, 2000);
        }
    }

    @Override
    public final void onHide() {
        title = null;
    }

    @Override
    public final synchronized boolean isContentChanged() {
        // Read and cleared under the lock that reBack also holds, so a change is returned once.
        boolean changed = contentChanged;
        contentChanged = false;
        return changed;
    }

    @Override
    public final String getWebViewTitle() {
        return getResources().getString(R.string.group_discount_web_title);
    }

    @Override
    public final String getWebViewUrl() {
        return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(getContext()))
                    .getGroupDiscountUrl();
    }

    @Override
    public final void onWebViewReady(WebView webView) {
        webView.addJavascriptInterface(new ClickBackInterface(), "android");
    }

    // -----------------------------------------------------------
    // Inner classes/interfaces

    public class ClickBackInterface {
        @JavascriptInterface
        public void ployceClickTitle(String title) {
            WebGatherDiscountContent.this.title = title;
        }

        @JavascriptInterface
        public void ployceClick(String url) {
        }

        @JavascriptInterface
        public void reBack(long updateTime) {
            String timeStr = updateTime + "";
            // The last time lives only in this object and starts at 0 for each new instance. A
            // differing time sets the flag and is remembered, and a repeat clears the flag; for
            // example, 100 and then 100 again gives true, then false.
            synchronized (WebGatherDiscountContent.this) {
                if (lastUpdateTime != updateTime) {
                    contentChanged = true;
                    lastUpdateTime = updateTime;
                } else {
                    contentChanged = false;
                }
            }
        }
    }
}
