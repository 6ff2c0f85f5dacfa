/*
 * Opens the page for a tapped brand item. The brand is read from the clicked view's tags and
 * statistics events are sent. The brand's click type then picks the target: "1" opens a
 * BrowserActivity with the raw URL, "2" opens the brand product waterfall screen by brand id, and
 * "3" opens a BrowserForActivity with user parameters appended to the URL.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamProductsWaterFallActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.Brand;

final class BrandClickListener implements View.OnClickListener{
	private final ShoppingHomeFragment host;
	/* package */BrandClickListener(ShoppingHomeFragment fragment) {
		host = fragment;
	}
	// -----------------------------------------------------------
	// Implements of/for parent-class
	@Override
	public final void onClick(View v) {
		Brand temp = null;
		if (v != null) {
			// The tag_object_index tag must equal "BrandItemView.Click" before tag_object_bean is
			// read as a Brand; a view tagged otherwise leaves temp null and the click is ignored.
			Object tag = v.getTag(R.id.tag_object_index);
			if (tag != null && "BrandItemView.Click".equals(tag)) {
				temp = (Brand) v.getTag(R.id.tag_object_bean);
            }
		}
		if (temp != null) {	// 不为空
			StatisticsUtil.sendEvent(host.getActivity(),"enter_brand_product_list");
			// The two flag checks are independent, so a brand with both flags sends both events.
			if (temp.isOppoerExclusive()) {
				StatisticsUtil.sendEvent(host.getActivity(),"click_oppo_zhuan_xiang_brand");
            }
			if (temp.isOnlyForOPPOer()) {
				StatisticsUtil.sendEvent(host.getActivity(),"click_oppo_zhuan_gong_brand");
            }
			String clickType = temp.getClickType();
			Intent intent = new Intent();
			String clickUrl = temp.getClickUrl();
			// Types "1" and "3" also need a non-empty URL; a missing URL, or any other type,
			// starts nothing after the events are sent.
			if ("1".equalsIgnoreCase(clickType) && !TextUtils.isEmpty(clickUrl)) {
				intent.putExtra("title", temp.getName());
				intent.putExtra("url", clickUrl);
				intent.putExtra("source",
						"HomeBrandTeamUrl");
				intent.setClass(host.getActivity(), BrowserActivity.class);
				host.getActivity().startActivity(intent);
			} else if ("2".equalsIgnoreCase(clickType)) {
				intent.putExtra("brand_activity_title",
						temp.getName());
				intent.putExtra("brand_product_id",
						temp.getId());
				
				intent.setClass(host.getActivity(), BrandTeamProductsWaterFallActivity.class);
				host.getActivity().startActivity(intent);
			} else if ("3".equalsIgnoreCase(clickType) && !TextUtils.isEmpty(clickUrl)) {
				String url = ModuleEntryController.appendUserParams(
						host.getActivity(),
						clickUrl,
						"HomeBrandTeamUrl");

				intent.putExtra("title", temp.getName());
				intent.putExtra("url", url);
				intent.putExtra("source",
						"HomeBrandTeamUrl");
				intent.setClass(host.getActivity(), BrowserForActivity.class);
				host.getActivity().startActivity(intent);
			}
		}
	}
}
