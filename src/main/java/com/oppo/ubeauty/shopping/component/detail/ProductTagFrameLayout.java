/*
 * Arranges child views as wrapping rows of tags, separated by a 3 dp gap. onMeasure and onLayout
 * run the same wrapping walk over the children's measured sizes, so both arrive at the same row
 * breaks. A row break moves down by the height of the child placed just before it plus the gap;
 * the tallest child in the row is not used.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.ubeauty.basic.util.DisplayUtils;

/**
 * 商品标签自动换行布局
 * */
public class ProductTagFrameLayout extends FrameLayout {

    public ProductTagFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductTagFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductTagFrameLayout(Context context) {
        super(context);
    }

    /**
     * 重写此方法实现tag标签自动排列
     *
     * */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example with a width of 100 px, a 3 px gap and three 40 px children: x positions are 0
        // and 43, and the third child wraps because 86 + 40 > 100.
        int left_1 = 0;
        int top_1 = 0;
        int layoutWidth = getWidth();

        int space = DisplayUtils.dipToPx(getContext(), 3.0F);
        int rawHeight_1 = 0;

        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View view = this.getChildAt(i);

            int rawHeight = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();

            // The fit test leaves out the trailing gap, so a child may end exactly at the right
            // edge.
            if (layoutWidth < left_1 + width) {
                left_1 = 0;
                top_1 += rawHeight_1 + space;
            }

            view.layout(left_1, top_1, left_1 + width, top_1 + rawHeight);
            left_1 += width + space;
            rawHeight_1 = rawHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children, whose sizes the loop reads. The row width is the measured
        // width that super has just set for this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();

        int left = 0;
        int rawHeight_1 = 0;
        int height = 0;

        int space = DisplayUtils.dipToPx(this.getContext(), 3.0F);
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View view = this.getChildAt(i);

            int rawHeight = view.getMeasuredHeight();
            int childWidth = view.getMeasuredWidth();

            if (width < left + childWidth) {
                left = 0;
                height += rawHeight_1 + space;
            }

            left += childWidth + space;

            // The last child's own height is added once; with no children, the measured height
            // stays 0.
            if (i == count - 1) {
                height += rawHeight;
            }

            rawHeight_1 = rawHeight;
        }

        // The width from super is kept, and the height is replaced by the wrapped total.
        this.setMeasuredDimension(this.getMeasuredWidth(), height);
    }
}
