/*
 * Builds a title bar by inflating basic_title_bar_with_cart into itself and binding the child
 * views that the public methods then read or change. Both constructors run initViews, so the views
 * exist before any setter is called.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

/**
 * Basic head widget, title & back button
 * Use this as a common head widget, you could customized the background & actions for the head.
 */
public class TitleBarWithCart extends RelativeLayout {

	private TextView titleView;
	private Button cartListButton;
	private TextView cartCountView;
	private ImageView backButton;
	private FrameLayout cartTitleLayout;

	public TitleBarWithCart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TitleBarWithCart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * The layout is inflated directly into this view, so findViewById searches its new children;
	 * an id missing from the layout leaves its field null.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.basic_title_bar_with_cart, this);

		backButton = (ImageView) findViewById(R.id.head_back);
		titleView = (TextView) findViewById(R.id.head_title);
		cartTitleLayout = (FrameLayout) findViewById(R.id.cartTitleLayout);
		cartListButton = (Button) findViewById(R.id.cartListBtn);
		cartCountView = (TextView) findViewById(R.id.cartCount);

		this.setBackgroundResource(R.drawable.basic_bg_content_title_bar);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Returns the shown text, whether it was set from a resource id or from a string.
	 */
	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Counts of zero or below hide the badge; for example, 3 shows "3" while 0 removes the badge
	 * from layout.
	 */
	public void setCartCount(int count) {

		if (count > 0) {
			cartCountView.setText(String.valueOf(count));
			cartCountView.setVisibility(View.VISIBLE);
		} else {
			cartCountView.setVisibility(View.GONE);
		}

	}

	/**
	 * The listener goes on the whole cart frame, not on the cart button inside it.
	 */
	public void setCartListener(OnClickListener l) {
		cartTitleLayout.setOnClickListener(l);
	}

	public void setCartTitleVisible(boolean isVisible) {
		if (isVisible) {
			cartTitleLayout.setVisibility(View.VISIBLE);
		} else {
			cartTitleLayout.setVisibility(View.GONE);
		}
	}

	public void setHeadBackListener(OnClickListener l) {
		backButton.setOnClickListener(l);
	}

	public void setTitle(int resid) {
		titleView.setText(resid);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
