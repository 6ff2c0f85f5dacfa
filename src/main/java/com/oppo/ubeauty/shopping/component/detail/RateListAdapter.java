/*
 * List adapter for product reviews that shows the reviewer's nick name as each row's title and the
 * rate name as its body. It keeps its own list, filled by the constructor and extended by
 * addRates. Row views are reused through a view holder stored as the view's tag.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.ShoppingTaobaoProductRate;

import java.util.ArrayList;
import java.util.List;

public final class RateListAdapter extends BaseAdapter {

	public static final class RateViewHolder {

		TextView	titleView;
		TextView	bodyView;
	}

	private LayoutInflater						inflater;
	/**
	 * Holds its own list: incoming lists are copied in with addAll, so later changes to them only
	 * show once they are added again.
	 */
	private final List<ShoppingTaobaoProductRate>	rates	= new ArrayList<ShoppingTaobaoProductRate>();

	public RateListAdapter(Context context, List<ShoppingTaobaoProductRate> data) {
		this.inflater = LayoutInflater.from(context);
		if (data != null) {
			rates.addAll(data);
		}
	}

	public final void addRates(List<ShoppingTaobaoProductRate> list) {
		if (list != null) {
			rates.addAll(list);
			// Only a non-null list triggers a refresh; a null list changes nothing.
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return rates.size();
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions give null, and getView then leaves the recycled row's old text in
		// place.
		return position < rates.size() && position >= 0 ? rates.get(position)
				: null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RateViewHolder holder = null;
		if (convertView == null) {
			holder = new RateViewHolder();
			convertView = inflater
					.inflate(R.layout.rates_list_layout, parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.bodyView = (TextView) convertView.findViewById(R.id.text_body);
			// With the holder stored as the tag, recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (RateViewHolder) convertView.getTag();
		}

		if (this.rates != null) {
			ShoppingTaobaoProductRate item = (ShoppingTaobaoProductRate) getItem(position);
			if (item != null) {
				holder.titleView.setText(item.getNick_name());
				holder.bodyView.setText(item.getRate_name());
			}
		}
		return convertView;
	}
}
