/*
 * Fills the goods section's nested list with an order's products. Each row shows an image loaded
 * from a cache path, plus the name, price and count formatted through string resources. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

public final class OrderProductAdapter extends ArrayAdapter<OrderDetailProduct> {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Both fields are rewritten for each row in getView and hold nothing between calls.
	 */
	private String imageUrl;
	private String cacheDir;

	public OrderProductAdapter(Context context, OrderDetailProduct[] datas) {
		super(context, R.layout.order_express_good_list_item, datas);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mItem;
		if (convertView == null) {
			mItem = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.order_express_good_list_item, parent, false);
			mItem.image = (DrawableImageView) convertView
					.findViewById(R.id.order_express_good_item_image);
			mItem.name = (TextView) convertView
					.findViewById(R.id.order_express_good_item_name);
			mItem.price = (TextView) convertView
					.findViewById(R.id.order_express_good_item_price);
			mItem.count = (TextView) convertView
					.findViewById(R.id.order_express_good_item_count);
			convertView.setTag(mItem);
		} else {
			mItem = (ViewHolder) convertView.getTag();
		}
		OrderDetailProduct item = getItem(position);
		if (item != null && mItem != null) {
			imageUrl = item.getProductPic();
			// The cache location is derived from the image URL and a fixed directory suffix.
			cacheDir = ShoppingHelper
					.getCachePath(imageUrl,
							"/ColorOS/ShoppingCenter/CacheV3/");
			// The image is requested only when both the URL and the cache path are non-empty;
			// otherwise a recycled row keeps the previous product's image.
			if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(cacheDir)){
				mItem.image.loadCached(imageUrl, cacheDir, true);
			}
			mItem.name.setText(item.getProductName());
			mItem.price.setText(context.getResources().getString(R.string.order_product_price, item.getPrice()));
			mItem.count.setText(context.getResources().getString(R.string.order_product_count, item.getCount()));
		}
		return convertView;
	}

	private final class ViewHolder {
		DrawableImageView image;
		TextView name;
		TextView price;
		TextView count;
	}
}
