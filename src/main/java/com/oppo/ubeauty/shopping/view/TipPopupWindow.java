/*
 * Popup that shows a single tip message. The constructor inflates the tip layout and sizes the
 * window to the screen width minus a margin on each side. It also makes the window non-focusable,
 * closable by touching outside, and transparent-backed. setTipMsg sets the text and measures it
 * against that width less padding, so its height is known before showing.
 */
package com.oppo.ubeauty.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class TipPopupWindow extends PopupWindow {
	public static final String TAG = TipPopupWindow.class.getSimpleName();

	private View contentView;
	private TextView messageView;
	private int marginPx;
	private int paddingPx;
	private int questionMarginPx;
	private int contentWidth;
	private int textWidth;

	public TipPopupWindow(Activity activity) {
		super(activity);
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_tips_layout, null);

		messageView = (TextView) contentView.findViewById(R.id.popup_tip_msg);

		// 获取自身的长宽高
		int deviceWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		marginPx = (int) activity.getResources().getDimension(R.dimen.popup_window_marin);
		questionMarginPx = (int) activity.getResources().getDimension(R.dimen.question_mark_tip_margin);
		paddingPx = (int) activity.getResources().getDimension(R.dimen.popup_window_padding);
		// For example, a 1080 px screen with a 40 px margin and 30 px padding gives a 1000 px
		// window and 940 px of text width.
		contentWidth = deviceWidth - marginPx*2;
		textWidth = contentWidth - paddingPx*2;

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(contentWidth);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体不获取焦点，点击外部可关闭
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	public final int getContentWidth() {
		return contentWidth;
	}

	/**
	 * 设置tip提示的信息
	 */
	public final void setTipMsg(String msg) {
		if (messageView != null) {
			messageView.setText(msg);
			// The width is fixed to textWidth and the height is left unspecified, so the measured
			// height covers the full wrapped text.
			messageView.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			(new Object[1])[0] = "setTipMsg mTextView measure Height : " + messageView.getMeasuredHeight();
		}
	}
}
