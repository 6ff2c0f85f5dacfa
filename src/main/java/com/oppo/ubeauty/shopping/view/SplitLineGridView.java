/*
 * A GridView that draws divider lines between its cells on top of the drawn children. It measures
 * with an almost unbounded height, so every row is laid out. The column count is inferred from the
 * grid width divided by the first child's width. Each cell then gets a right divider unless it is
 * in the last column, and a bottom divider unless it is in the last row. The constructors prepare
 * the paint, and dividerPaddingLeft shifts the vertical lines to the right.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.oppo.ubeauty.R;

public class SplitLineGridView extends GridView{
    private Paint dividerPaint = new Paint();
    private int dividerPaddingLeft = 0;

    public SplitLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SplitLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * This rounds a positive division up, so 7 and 3 give 2 + 1 = 3. A zero divisor returns -1,
     * though dispatchDraw returns before calling it with zero columns.
     */
    private static int ceilDiv(final int x, final int y) {
        int retVal = -1;
        if (y != 0) {
            retVal =  x / y + (x % y == 0 ? 0 : 1);
        }
        return retVal;
    }

    //构建分割线画笔
    private void initPaint() {
        // With stroke style and the default stroke width of 0, Android draws hairline lines.
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(getContext().getResources().getColor(R.color.basic_divider_color_gray));
    }

    //确定分割符的绘制方向和计算
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View childView = getChildAt(0);
        // Drawing is skipped when there are no children or the first child has not been measured,
        // since its width is the divisor below.
        if (childView == null || childView.getWidth() == 0) {
            return;
        }
        int childCount = getChildCount();
        // Integer division assumes equal-width cells. For example, 1080 / 360 gives 3 columns.
        int columnNum = getWidth() / childView.getWidth();
        if (columnNum == 0) {
            return;
        }
        // For example, 7 children in 3 columns give 3 rows.
        int rows = ceilDiv(childCount, columnNum);

        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            boolean isLastColumn = ((i + 1) % columnNum) == 0;
            // With 7 children in 3 columns, i = 5 is in the last column but not the last row, so
            // it gets only a bottom line. i = 6 is in the last row but not the last column, so it
            // gets only a right line. A cell in both the last row and the last column gets no
            // line.
            boolean isLastRow = ceilDiv(i + 1, columnNum) == rows;

            int yOffset = 0;
            // Only the vertical lines are shifted, by dividerPaddingLeft. yOffset stays 0, so the
            // horizontal lines sit on each child's bottom edge.
            int xOffset = dividerPaddingLeft;

            if (isLastColumn && !isLastRow) {
                canvas.drawLine(view.getLeft(), view.getBottom() + yOffset, view.getRight(), view.getBottom() + yOffset, dividerPaint);
            } else if (!isLastColumn && isLastRow) {
                canvas.drawLine(view.getRight() + xOffset, view.getTop(), view.getRight() + xOffset, view.getBottom(), dividerPaint);
            } else if (!isLastColumn && !isLastRow) {
                canvas.drawLine(view.getRight() + xOffset, view.getTop(), view.getRight() + xOffset, view.getBottom(), dividerPaint);
                canvas.drawLine(view.getLeft(), view.getBottom() + yOffset, view.getRight(), view.getBottom() + yOffset, dividerPaint);
            }
        }
    }

    //高度几乎不受限制，使所有行都完整显示
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by 2 so it fits the size bits of a MeasureSpec, whose top two
        // bits hold the mode.
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

    public void setDividelinePaddingLeft(int dividerPaddingLeft) {
        // No invalidate is called here, so the new offset shows up on the next redraw.
        this.dividerPaddingLeft = dividerPaddingLeft;
    }

}
