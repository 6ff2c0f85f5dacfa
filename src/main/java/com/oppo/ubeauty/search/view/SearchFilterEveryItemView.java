/*
 * One selectable row of the filter panel, built from an inflated layout that holds a label and a
 * check icon. Selection is shown by the label colour and by showing or hiding the icon.
 */
package com.oppo.ubeauty.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class SearchFilterEveryItemView extends RelativeLayout {

	private TextView nameText = null;
	
	private ImageView iconView = null;
	
	public SearchFilterEveryItemView(Context context, AttributeSet attributeSets) {
		super(context, attributeSets);
		
		View view = LayoutInflater.from(context).inflate(R.layout.filter_every_item_layout, this);
		
		nameText = (TextView) view.findViewById(R.id.filter_content_name);
		
		iconView = (ImageView) view.findViewById(R.id.filter_select_img);
		
	}
	
	/**
	 * This constructor inflates nothing, so both child references stay null and every setter below
	 * does nothing.
	 */
	public SearchFilterEveryItemView(Context context) {
		super(context);
	}

	public void setItemViewText(String text) {
		if (nameText != null) {
			nameText.setText(text);
		}
	}
	
	/**
	 * Both branches set the same background resource, so only the text colour (orange or black)
	 * and the icon's visibility tell the states apart. INVISIBLE rather than GONE keeps the icon's
	 * space, so the row does not shift.
	 */
	public void setViewSelected(boolean flag) {
		
		if (flag) {
			if (nameText != null) {
				nameText.setTextColor(this.getResources().getColor(com.oppo.ubeauty.R.color.basic_app_color_orange));
				nameText.setBackgroundResource(com.oppo.ubeauty.R.drawable.usercenter_agetag_item_selector);
			}
			if (iconView != null) {
				iconView.setVisibility(View.VISIBLE);
			}
			
		} else {
			if (nameText != null) {
				nameText.setTextColor(this.getResources().getColor(com.oppo.ubeauty.R.color.black));
				nameText.setBackgroundResource(com.oppo.ubeauty.R.drawable.usercenter_agetag_item_selector);
			}
			if (iconView != null) {
				iconView.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
}
