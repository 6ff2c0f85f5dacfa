/*
 * Draws a horizontal bar split into elementCount equal slots, with the selected slot in the red
 * highlight colour. The slots divide the width left after padding, and a third colour constant
 * paints the areas before and after the selected slot. The two setters change the slot count and
 * the selection, and only a selection change triggers a redraw.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.oppo.ubeauty.R;

public class WardrobeDetailPosIndicator extends View {

    /**
     * Slot count used until setElementsValue gives a positive value.
     */
    private int elementCount = 5;

    private int selectedIndex;

    public WardrobeDetailPosIndicator(final Context context, final AttributeSet attrs,
            final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WardrobeDetailPosIndicator(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WardrobeDetailPosIndicator(final Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        final int viewWidth = this.getWidth();
        final int viewHeight = this.getHeight();

        // Skips drawing until the view has a size.
        if (viewWidth == 0 || viewHeight == 0)
        {
            return;
        }

        final int availableLen = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        // Integer division: a width of 300 with no padding and 5 slots gives 60 px per slot. With
        // index 2, the highlight covers 120 to 180 and the rest covers 0 to 120 and 180 to 300.
        final int eachDrawLen = availableLen / this.elementCount;

        // Includes the left padding, so the first rectangle also covers the padding area.
        final int needDrawLen = this.getPaddingLeft() + eachDrawLen * this.selectedIndex;

        // first
        final Paint othersPaint = new Paint();
        int res = 16777215;
        othersPaint.setColor(res);

        // second
        final Paint hilightPaint = new Paint();
        res = this.getResources().getColor(R.color.basic_color_text_red);
        hilightPaint.setColor(res);

        final Rect rect = new Rect(0, 0, needDrawLen, viewHeight);

        // draw part one.
        canvas.drawRect(rect, othersPaint);

        // draw part two.
        rect.left = needDrawLen;
        // right was needDrawLen, so it now becomes needDrawLen + eachDrawLen, the end of the
        // selected slot.
        rect.right += eachDrawLen;
        canvas.drawRect(rect, hilightPaint);

        // draw part three
        rect.left += eachDrawLen;
        rect.right = viewWidth;
        canvas.drawRect(rect, othersPaint);
    }

    /**
     * Non-positive values are ignored, which keeps the slot division away from zero; selectedIndex
     * is not clamped and no redraw is requested.
     */
    public void setElementsValue(final int elementCount)
    {
        if (elementCount > 0)
        {
            this.elementCount = elementCount;
        }
    }

    public void setSelectIndex(final int index)
    {
        // Out-of-range indexes are ignored, and the current selection stays drawn.
        if (index < 0 || index >= this.elementCount)
        {
            return;
        }

        this.selectedIndex = index;

        this.invalidate();
    }
}
