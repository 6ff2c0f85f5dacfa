/*
 * Vertical LinearLayout that shows every item of an ItemAdapter as a child view at once, without
 * recycling. setAdapter removes the old children and adds adapter.getView(i, null, null) for each
 * position in order, so later changes to the adapter appear only after setAdapter is called again.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView<T> extends LinearLayout {

	private ItemAdapter<T> adapter;
	private OnClickListener onClickListener = null;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public OnClickListener getOnclickListner() {
		return onClickListener;
	}

	public void setAdapter(ItemAdapter<T> adapter) {
		removeAllViews();
		this.adapter = adapter;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public static abstract class ItemAdapter<T> extends BaseAdapter {

	}
}
