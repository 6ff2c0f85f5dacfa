/*
 * Lists the products shown on a dress detail share screen, each with an icon, name, price and buy
 * button. The adapter keeps the caller's list itself, not a copy, so changes made to that list
 * appear at the next refresh. The adapter is also the buy button's click listener: getView stores
 * each row's item in the button tag, and onClick reads it back to send statistics and open the
 * purchase page in BrowserActivity.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ulike.shopping.model.DressProductItem;

import java.util.List;

public final class DressShareListAdapter extends BaseAdapter  implements View.OnClickListener {
    private List<DressProductItem> products;
    private Context context;
    
    public DressShareListAdapter(Context context, List<DressProductItem> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows without throwing.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
    	// Null for a null list or a position past the end.
    	return products == null ||  position >= products.size() ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	// The holder is stored as the row tag so recycled rows skip the four findViewById lookups.
    	if(convertView == null) {
    		holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.dress_detail_share_list_item, null, false);
    		holder.icon = (BitmapView)convertView.findViewById(R.id.product_icon);
    		holder.description = (TextView) convertView.findViewById(R.id.product_description);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.buyButton = (Button) convertView.findViewById(R.id.product_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	// Relies on position being within getCount, since the item is used without a null check.
    	DressProductItem item = (DressProductItem)getItem(position);	
    	String iconUrl = item.getIconUrl();
    	// The icon is loaded from its URL, with a local cache file path derived from that URL.
    	String localPath = ShoppingHelper.getCachePath(iconUrl, "/ColorOS/ShoppingCenter/CacheV3/");
		holder.icon.load(iconUrl, localPath);
		// 价格
		holder.price.setText(context.getString(R.string.beauty_dress_price, item.getPrice()));
		// 名称
		holder.description.setText(item.getName());
		// The row's item travels in the button tag because one listener, this adapter, serves
		// every row.
		holder.buyButton.setTag(item);
		holder.buyButton.setOnClickListener(this);
        return convertView;
    }
    
    final class ViewHolder{
    	BitmapView icon; // 商品图标
    	TextView description; // 商品描述
    	TextView price; // 商品价格
    	Button buyButton; // 跳转购买
    }

	@Override
	public void onClick(View v) {
		// Only the buy button is handled; clicks from any other view id fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.product_buy:
			StatisticsUtil.sendEvent(context, "click_all_dress_shopping_buy");
			StatisticsUtil.sendEvent(context, "click_all_shopping_buy");
			StatisticsUtil.sendEvent(context, "click_buy_on_dress_detail_page_new");
			StatisticsTracker.trackUserAction(context, "P002", "1");
			DressProductItem item = (DressProductItem)v.getTag();
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra("url", item.getPurchaseUrl());
			// 添加网页来源
			intent.putExtra("webSource", 1);
			context.startActivity(intent);
			break;
		default:
			break;
        }
	}
}
