/*
 * A grid that measures tall enough to show every row at once instead of scrolling within a bounded
 * height.
 */
package com.oppo.ubeauty.shopping.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * avoid overscroll on Android 4.0+ devices
 */
public class CategoryGridView extends GridView {

	public CategoryGridView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public CategoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor turns overscroll off; the other two keep the default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	public CategoryGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with an unbounded height so the grid shows all its rows
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Shifting by two keeps the size within the 30 bits a measure spec holds for it, since the
		// top two bits store the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
