/*
 * Image slot that draws a selected-state background over its bitmap while it is marked selected.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.cache.ui.BitmapView;

/**
 * 衣柜搭配位置
 * 
 */
public class WardrobeDetailPosView extends BitmapView {

	private Drawable				selectedBg;
	private boolean					selected;

	public WardrobeDetailPosView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WardrobeDetailPosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WardrobeDetailPosView(Context context) {
		super(context);
	}

	/**
	 * 加载选中状态背景
	 */
	public final void initLoaders() {
		// If the drawable can't be loaded, selectedBg stays null and a selected slot draws no
		// highlight.
		try {
			selectedBg = this.getResources()
					.getDrawable(R.drawable.dress_wardrobe_detail_pos_layout_selected_bg);
		} catch (Exception e) {
			selectedBg = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (selected) {
			if (selectedBg != null) {
				// Drawn after super.onDraw, so the background lies on top of the image, bounded to
				// the image's destination rect.
				selectedBg.setBounds(getDstRect());
				selectedBg.draw(canvas);
			}
		}
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
		// Invalidating forces a redraw so the new state shows at once.
		invalidate();
	}
}
