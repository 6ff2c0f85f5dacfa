/*
 * A Workspace with touch paging turned off: it intercepts and consumes every touch without acting
 * on it, so screens change only through setScreen or other snapToScreen calls. onMeasure stores
 * the measured width as pageWidth, and both layout and snapping place screens that far apart.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlipHalfSwitchLayout extends Workspace {

	private int pageWidth = 0;

	public SlipHalfSwitchLayout(final Context context, final AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected final void snapToScreen(int which) {
		which = Math.max(0, Math.min(which, getChildCount() - 1));
		
		targetScreen = which;
		boolean changingScreens = Math.abs(which - currentScreen) != 0;
		
		// With the default snapDuration of 200, this gives 201 ms toward a new screen and 220 ms
		// when staying put.
		int duration
			= (changingScreens ? 1 : 20)
				+ snapDuration;

		int delta
			= which * pageWidth - getScrollX();
			
			
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);    

		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {

		int count = getChildCount();
		int offset_x = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(offset_x, 0, offset_x + pageWidth,
						child.getMeasuredHeight());
				offset_x += pageWidth;
			}
		}
	}
	
	
	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pageWidth = getMeasuredWidth();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child is forced to exactly one page wide while keeping the height spec given to
			// this view.
			child.measure(View.MeasureSpec.makeMeasureSpec(pageWidth,
					View.MeasureSpec.EXACTLY), heightMeasureSpec);
		}
		// The first measure jumps straight to currentScreen; the zero-length scroll ends at that
		// same x, so later computeScroll calls keep it there.
		if (firstLayout) {
			setHorizontalScrollBarEnabled(false);
			scrollTo(currentScreen * pageWidth, 0);
			scroller.startScroll(0, 0, currentScreen * pageWidth, 0, 0);
			setHorizontalScrollBarEnabled(false);
			firstLayout = false;
		}
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
