/*
 * Fills the order delivery screen's list with three sections, chosen by row position: the
 * receiver's name, phone and address, a nested list of goods, and a nested list of tracking
 * entries. Each section stores a holder in the inflated row's tag so a recycled row is bound
 * without new lookups, and the goods and trace rows get a new inner adapter on every bind. As the
 * child-scroll callback it reports an idle state as handled and a child scroll only while the
 * first visible row is the top one.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.view.MeasuredListView;
import com.oppo.ulike.shopping.model.ExpressInfo;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

import java.util.List;

public class ExpressDetailAdapter extends BaseAdapter implements ScrollStateRefreshListener.ChildScrollCallback{

	private final String tag = ExpressDetailAdapter.class.getSimpleName();

	private LayoutInflater inflater;

	private Context context;

	private List<ExpressItem> items;

	public ExpressDetailAdapter(Context context, List<ExpressItem> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = list;
	}

	@Override
	public int getCount() {
		if(items == null){
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list was given; otherwise an out-of-range position throws from
		// List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position maps straight to view type: rows 0, 1 and 2 get types 0, 1 and 2, and any later
		// row falls back to type 0, the receiver layout. The item list is therefore expected to
		// hold receiver, goods and trace entries in that order.
		switch (position) {
		case 0:
			return 0;

		case 1:
			return 1;
			
		case 2:
			return 2;

		default:
			break;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int currentType = getItemViewType(position);
		ExpressItem item = (ExpressItem) getItem(position);
		switch (currentType) {
		case 0:
			ReceiverViewHolder mItem0 = null;
			// The holder is created only when a row is first inflated. A recycled convertView is
			// cast to the holder of currentType because the list hands back only views of the same
			// type.
			if (convertView == null) {
				mItem0 = new ReceiverViewHolder();
				convertView = inflater.inflate(
						R.layout.order_express_list_receiver, parent, false);
				mItem0.nameView = (TextView) convertView
						.findViewById(R.id.order_express_receiver_name);
				mItem0.phoneView = (TextView) convertView
						.findViewById(R.id.order_express_receiver_phone);
				mItem0.addressView = (TextView) convertView
						.findViewById(R.id.order_express_receiver_address);
				convertView.setTag(mItem0);
			} else {
				mItem0 = (ReceiverViewHolder) convertView.getTag();
			}
			mItem0.nameView.setText(item.getName());
			mItem0.phoneView.setText(item.getPhone());
			mItem0.addressView.setText(item.getAddress());
			break;

		case 1:
			GoodsViewHolder mItem1 = null;
			if (convertView == null) {
				mItem1 = new GoodsViewHolder();
				convertView = inflater.inflate(
						R.layout.order_express_list_good_info, parent, false);
				mItem1.goodsList = (MeasuredListView) convertView
						.findViewById(R.id.order_express_good_list);
				convertView.setTag(mItem1);
			} else {
				mItem1 = (GoodsViewHolder) convertView.getTag();
			}
			List<OrderDetailProduct> products = item.getProducts();
			// With null products the recycled nested list keeps whatever adapter it was given
			// before.
			if (products != null) {
				// toArray fills the presized array and returns it, giving OrderProductAdapter the
				// array form it takes.
				OrderDetailProduct[] datas = new OrderDetailProduct[products
						.size()];
				mItem1.goodsList.setAdapter(new OrderProductAdapter(context,
						products.toArray(datas)));
			}
			break;

		case 2:
			TraceViewHolder mItem3 = null;
			if (convertView == null) {
				mItem3 = new TraceViewHolder();
				convertView = inflater.inflate(
						R.layout.order_express_list_trace, parent, false);
				mItem3.traceList = (MeasuredListView) convertView
						.findViewById(R.id.order_express_trace_list);
				convertView.setTag(mItem3);
			} else {
				mItem3 = (TraceViewHolder) convertView.getTag();
			}
			List<ExpressInfo> traces = item.getTraces();
			// As with products, null traces leave the nested trace list with its previous adapter.
			if (traces != null) {
				mItem3.traceList.setAdapter(new ExpressTraceAdapter(context,
						traces));
			}
			break;

		default:
			break;
		}
		return convertView;
	}

	@Override
	public void onScrolled() {
		//Do nothing
	}

	@Override
	public boolean isScrollStateHandled(int scrollState) {
		// State 0 is AbsListView's SCROLL_STATE_IDLE, so only an idle state counts as handled.
		return scrollState == 0;
	}

	@Override
	public boolean onChildScrolled(ViewGroup parent, int firstVisible,
			View view, int index) {
		return firstVisible == 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0 to 2), since the list keeps one pool
		// of recycled rows per type.
		return 3;
	}

	private final class ReceiverViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView addressView;
	}

	private final class GoodsViewHolder {
		MeasuredListView goodsList;
	}

	private final class TraceViewHolder {
		MeasuredListView traceList;
	}
}
