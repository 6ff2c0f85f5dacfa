/*
 * Filter panel with six price-range items and an OK button. Construction inflates the layout into
 * this view, labels each item, starts them all unselected, and attaches one shared item listener
 * plus an OK listener. The listeners write selectedTag and call setButtonSelectedBackground to
 * move the highlight. The OK listener checks okListener and hides the panel.
 */
package com.oppo.ubeauty.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;

public class SearchFilterView extends LinearLayout {
	
	private SearchFilterEveryItemView[] items = null;
	
	private Button okButton = null;
	
	/**
	 * Current range tag, shared with the click listeners. An empty string means no range is
	 * chosen.
	 */
	String selectedTag = ""; 
	
	public SearchFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		/*inflate自定义View布局*/
		
		View view = LayoutInflater.from(context).inflate(R.layout.search_fiter_view_layout, this);
		
		// Array order matches the 1-based positions the item listener passes to
		// setButtonSelectedBackground: my_item1 is index 0 and my_item6 is index 5.
		items = new SearchFilterEveryItemView[6];
		
		items[0] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item1);
		items[0].setItemViewText("0-50");
		
		items[1] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item2);
		items[1].setItemViewText("50-100");
		
		items[2] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item3);
		items[2].setItemViewText("100-200");
		
		items[3] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item4);
		items[3].setItemViewText("200-500");
		
		items[4] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item5);
		items[4].setItemViewText("500-1000");
		
		items[5] = (SearchFilterEveryItemView)view.findViewById(com.oppo.ubeauty.R.id.my_item6);
		items[5].setItemViewText("1000以上");
		
		/*自定义控件添加按钮事件*/
		
		OnClickListener clkLsn_1 = getButtonClkLsn();
		
		for (int i = 0; i < items.length; i ++) {
			items[i].setViewSelected(false);
			items[i].setOnClickListener(clkLsn_1);
		}     	
        
		okButton = (Button) view.findViewById(R.id.my_button_ok);
		okButton.setOnClickListener(getButtonClkLsnOk());
	}
	
	
	/**
	 * 获得自定义控件按钮事件监听
	 * @return 筛选项点击监听
	 */
	private OnClickListener getButtonClkLsn() {
		return new FilterItemClickListener(this);
	}
	
	private OnClickListener getButtonClkLsnOk() {
		return new FilterOkClickListener(this);
	}

	/**
	 *  将指定位置(从1开始)的按钮设为选中，其余按钮取消选中
	 */
	void setButtonSelectedBackground(int posi) {

		// Example: posi 3 selects index 2 and deselects the others. A posi outside 1..6, such as
		// 0, deselects every item.
		for (int len = 0; len < items.length; len++) {
			if (items[len] != null) {
				if (len == posi - 1) {
					items[len].setViewSelected(true);
				} else {
					items[len].setViewSelected(false);
				}
			}

		}
	}
	
	/**确定按钮回调接口*/
	public interface OnButtonOkListener{
	}
	
	/**监听回调接口*/
	OnButtonOkListener okListener = null;
	
	/**
	 * 自定义控件设置确定按钮事件监听接口
	 * @param listener
	 */
	public void setOnButtonOkClkLsn(OnButtonOkListener listener) {
		// Stored as given, so passing null clears it.
		this.okListener = listener;
	}
}
