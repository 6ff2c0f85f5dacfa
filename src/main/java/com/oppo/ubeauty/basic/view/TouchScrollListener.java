/*
 * Touch listener that reports vertical scroll direction to a ScrollCallback. Each touch event goes
 * to a GestureDetector created on first use, and its GestureListener compares the movement built
 * up in mDirectMoveDis against threshold. onTouch always returns false, so the view still handles
 * its own touches.
 */
package com.oppo.ubeauty.basic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchScrollListener implements View.OnTouchListener
{
	static final String TAG = TouchScrollListener.class.getSimpleName();

	private GestureDetector gestureDetector = null;
	
	int threshold = 0;
	public TouchScrollListener(ScrollCallback scrollCallback, int threshold)
	{
		this.callback = scrollCallback;
		this.threshold = threshold;
	}
	
	ScrollCallback callback = null;
	
	float mDirectMoveDis		= 0f;
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(gestureDetector == null)
		{
			gestureDetector = new GestureDetector(new GestureListener(this));
		}
		
		gestureDetector.onTouchEvent(event);
		
		return false;
	}

	public static abstract interface ScrollCallback
	{
		public abstract void onDirectionChanged(boolean isDirectUp);
	}
}
