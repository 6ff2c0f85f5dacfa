/*
 * Shows the adapter's views as wrapping rows of tags. onMeasure rebuilds the children from the
 * adapter whenever the tag or child count disagrees with itemCount, offering the views saved by
 * cacheChildViews for reuse, and then sums the row heights. onLayout repeats the same row breaks
 * to place the children.
 */
package com.oppo.ubeauty.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows, left to right, starting a new row when a tag does
 * not fit.
 */
public class SearchTagsView extends ViewGroup {

	List<Object> tags = new ArrayList<Object>();

	List<View> childViews = new ArrayList<View>();

	ListAdapter adapter;

	/**
	 * Number of adapter items to show; a change makes the next measure rebuild the children.
	 */
	int itemCount;

	int selectedIndex = -1;

	public SearchTagsView(Context context) {
		super(context);
	}

	public SearchTagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the shown views so that the next layout hands them back to the adapter.
	 */
	void cacheChildViews() {
		childViews.clear();
		for (int i = 0; i < getChildCount(); i++) {
			childViews.add(getChildAt(i));
		}
	}

	void resetSelection() {
		selectedIndex = -1;
	}

	/**
	 * Adds without requesting layout, since it runs during measure; the cached view at the same
	 * index is offered for reuse.
	 */
	private void fillTags() {
		removeAllViewsInLayout();
		for (int i = 0; i < itemCount; i++) {
			View convertView = i < childViews.size() ? childViews.get(i) : null;
			View view = adapter.getView(i, convertView, this);
			LayoutParams lp = view.getLayoutParams();
			addViewInLayout(view, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
			tags.add(adapter.getItem(i));
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter != null && (tags.size() != itemCount || getChildCount() != itemCount)) {
			tags.clear();
			fillTags();
		}
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// A row breaks only when it already holds a tag, so a tag wider than the row sits
			// alone in it. Example: width 300 and tags of 120, 120 and 100 give a row of two and a
			// row of one.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The height is the sum of the row heights plus padding, resolved against the spec.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right limit in the view's own coordinates; x starts at the left padding, so rows break
		// where onMeasure broke them when the view gets its measured width.
		int width = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
				y += rowHeight;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
