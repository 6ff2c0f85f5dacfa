/*
 * Horizontal row of square image slots for the items of a wardrobe outfit. addPosViews builds the
 * slots and has to run first, because select and loadImages address the children by index.
 * loadImages fills slot i from unit i and collects cache paths for the caller. select highlights
 * slots, and onClick turns a tapped slot back into its index for the item click listener.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ulike.shopping.model.DressUnit;

import java.util.List;

/**
 * 衣柜搭配位置
 * 
 */
public class WardrobeDetailPosLayout extends LinearLayout implements
		View.OnClickListener {

	private OnItemClickListener listener;

	public WardrobeDetailPosLayout(Context context) {
		super(context);
	}

	public WardrobeDetailPosLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化搭配子项
	 * 
	 * @param posNum
	 */
	public final void addPosViews(int posNum) {
		setOrientation(HORIZONTAL);

		int margin = DisplayUtils.dipToPx(getContext(), 16.67);
		int space = DisplayUtils.dipToPx(getContext(), 4.0f);
		// The usable width is split into five equal squares with four gaps. For a 1080 px width,
		// no padding and a space of 12 px: (1080 - 48) / 5 = 206 px per slot.
		int itemSize = (DisplayUtils.getScreenWidth(getContext())
				- getPaddingLeft() - getPaddingRight() - 4 * space) / 5;

		// Expects RelativeLayout params from the parent; when none are set yet, the margins and
		// row height stay as they are.
		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
		if (lp != null) {
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			lp.height = itemSize;
			// The row height equals the slot size, so the row fits exactly one line of squares.
			this.setLayoutParams(lp);
		}

		for (int i = 0; i < posNum; i++) {
			WardrobeDetailPosView posView = new WardrobeDetailPosView(
					getContext());
			LayoutParams posLp = new LayoutParams(itemSize, itemSize);
			// The first slot has no left gap, so the gaps come to one fewer than the slot count.
			posLp.leftMargin = i == 0 ? 0 : space;
			posView.setLayoutParams(posLp);
			posView.setType(BitmapView.ScaleType.CENTER_CROP);
			// This index tag is how onClick maps a tapped slot back to its position.
			posView.setTag(R.id.tag_object_index, i);
			posView.setOnClickListener(this);
			posView.initLoaders();
			addView(posView);
		}
	}

	/**
	 * 选择对应位置
	 * 
	 * @param position
	 * @param all
	 *            最多只能有一个pos是选中的
	 */
	public final void select(int position, boolean all) {

		// Out-of-range positions do nothing. With all true, every slot is set so that only
		// position is selected. With all false, position is selected and the other slots keep
		// their state.
		if (position >= 0 && position < getChildCount()) {
			if (all) {
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					View v = getChildAt(i);
					if (v != null) {
						((WardrobeDetailPosView) v).setSelect(i == position);
					}
				}
			} else {
				View v = getChildAt(position);
				if (v != null) {
					((WardrobeDetailPosView) v).setSelect(true);
				}
			}
		}
	}

	/**
	 * 装载图片
	 * 
	 * @param units
	 * @param urlList
	 */
	public final void loadImages(List<DressUnit> units, List<String> urlList) {

		if (null != units) {
			int size = units.size();
			for (int i = 0; i < size; i++) {
				DressUnit item = units.get(i);
				String url = null;
				if (item != null) {
					url = item.getImgUrl();
				}
				// A unit with no image URL, or one beyond the slot count, leaves its slot
				// untouched, while later units still go to their own index.
				if (!TextUtils.isEmpty(url)) {
					View view = this.getChildAt(i);
					if (view != null) {
						String cachePath = ShoppingHelper
								.getCachePath(
										url,
										"/ColorOS/ShoppingCenter/CacheV3/");

						((WardrobeDetailPosView) view)
								.load(url, cachePath);
						if (urlList != null) {
							// The cache paths, not the source URLs, are appended to the caller's
							// list when one is given.
							urlList.add(cachePath);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int posIndex = -1;
		if (v != null) {
			// A view without the index tag becomes the string "null", which falls back to -1 and
			// is ignored.
			posIndex = ParseUtils.parseInt(
					String.valueOf(v.getTag(R.id.tag_object_index)), -1);
		}
		if (listener != null && posIndex != -1) {
			listener.onItemClick(posIndex);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
