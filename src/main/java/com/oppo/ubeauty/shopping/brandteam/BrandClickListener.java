/*
 * Handles taps on brand rows in a BrandTeamContentLayout. It reads the Brand stored in the tapped
 * view's tags, sends statistics events, and opens a screen chosen by the brand's click type. The
 * listener keeps only its owner layout, which serves as the Context for events and for starting
 * activities.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.Brand;

final class BrandClickListener implements View.OnClickListener {
    final BrandTeamContentLayout owner;

    BrandClickListener(BrandTeamContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Brand obj = null;
        // A view counts as a brand item only when its index tag holds the marker string
        // "BrandItemView.Click". For any other view, or a null view, obj stays null and the tap is
        // ignored.
        if (view != null && "BrandItemView.Click".equals(view.getTag(R.id.tag_object_index))) {
            obj = (Brand) view.getTag(R.id.tag_object_bean);
        }
        if (obj != null) {
            // This list-entry event is sent for every resolved brand before the type check, so it
            // fires even when none of the branches below starts a screen.
            StatisticsUtil.sendEvent(this.owner.getContext(), "enter_brand_product_list");
            // Each of the two exclusivity flags that is set sends its own extra event, so one
            // brand can send both.
            if (obj.isOppoerExclusive()) {
                StatisticsUtil.sendEvent(this.owner.getContext(), "click_oppo_zhuan_xiang_brand");
            }
            if (obj.isOnlyForOPPOer()) {
                StatisticsUtil.sendEvent(this.owner.getContext(), "click_oppo_zhuan_gong_brand");
            }
            String type = obj.getClickType();
            Intent intent = new Intent();
            String url = obj.getClickUrl();
            // Type "1" with a non-empty URL opens BrowserActivity with the raw URL. Type "2" opens
            // the product waterfall by brand id and needs no URL. Type "3" with a URL opens
            // BrowserForActivity. Any other type, or type 1 or 3 with an empty URL, starts
            // nothing.
            if ("1".equalsIgnoreCase(type) && !TextUtils.isEmpty(url)) {
                intent.putExtra("title", obj.getName());
                intent.putExtra("url", url);
                intent.putExtra("source", "BrandTeamUrl");
                intent.setClass(this.owner.getContext(), BrowserActivity.class);
                this.owner.getContext().startActivity(intent);
            } else if ("2".equalsIgnoreCase(type)) {
                intent.putExtra("brand_activity_title", obj.getName());
                intent.putExtra("brand_product_id", obj.getId());
                intent.setClass(this.owner.getContext(), BrandTeamProductsWaterFallActivity.class);
                this.owner.getContext().startActivity(intent);
            } else if ("3".equalsIgnoreCase(type) && !TextUtils.isEmpty(url)) {
                // Only this branch passes the URL through appendUserParams before handing it on as
                // the url extra.
                String destPageUrl = ModuleEntryController.appendUserParams(this.owner.getContext(),
                        url, "BrandTeamUrl");
                intent.putExtra("title", obj.getName());
                intent.putExtra("url", destPageUrl);
                intent.putExtra("source", "BrandTeamUrl");
                intent.setClass(this.owner.getContext(), BrowserForActivity.class);
                this.owner.getContext().startActivity(intent);
            }
        }
    }
}
