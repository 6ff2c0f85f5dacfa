/*
 * Draws a full-height highlight bar with a one-pixel divider line on each side, along the bottom
 * edge of the view. updateSelection takes a list of IndexPair values, using getRow as the left x
 * and getColumn as the right x. It interpolates between the selected entry and the next one by the
 * scroll offset, stores the result in selectLeft and selectRight, and asks for a redraw that
 * onDraw turns into three pieces.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.shopping.view.IndexPair;

import java.util.ArrayList;

/**
 * 标题组指示器
 * */
public class TitleGroupIndicator extends View {

    private final String tag = TitleGroupIndicator.class.getSimpleName();

    /**
     * Pixel x bounds of the highlight; before any update both are 0, so the highlight has zero
     * width and the divider spans the whole width.
     */
    private int selectLeft;
    private int selectRight;

    private Drawable highlightDrawable;
    private Drawable dividerDrawable;

    public TitleGroupIndicator(final Context context)
    {
        super(context);
        this.initDrawables();
    }

    public TitleGroupIndicator(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.initDrawables();
    }

    public TitleGroupIndicator(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.initDrawables();
    }

    /**
     * If resource lookup throws, both drawables stay null, and updateSelection then leaves the
     * bounds unchanged.
     */
    private void initDrawables()
    {
        try
        {
            final Resources res = this.getResources();
            this.highlightDrawable = new ColorDrawable(res.getColor(R.color.basic_app_color_red));
            this.dividerDrawable = new ColorDrawable(res.getColor(R.color.basic_divider_color_dark));
        }
        catch (final Exception e)
        {
            this.highlightDrawable = null;
            this.dividerDrawable = null;
        }
    }

    public final void updateSelection(ArrayList<IndexPair> indexArray, int selectItem,
            float offset)
    {
        if (ListUtils.isEmpty(indexArray)) {
            return;
        }
        // An index past the end returns without a redraw.
        if (selectItem >= indexArray.size()) {
            return;
        }
        int move;
        // The last item interpolates with itself, so the offset has no effect there.
        if (selectItem + 1 < indexArray.size()) {
            move = selectItem + 1;
        } else {
            move = selectItem;
        }

        IndexPair start = indexArray.get(selectItem);
        IndexPair end = indexArray.get(move);

        if (end != null && start != null && this.highlightDrawable != null
                && this.dividerDrawable != null) {
            // Example: with start (0, 100), end (100, 220) and offset 0.25, left = 100*0.25 +
            // 0*0.75 = 25 and right = 220*0.25 + 100*0.75 = 130.
            int selectDrawLeftTemp = end.getRow();
            int selectDrawRightTemp = end.getColumn();
            int selectDrawLeftTemp2 = start.getRow();
            int selectDrawRightTemp2 = start.getColumn();

            // 进行线性分配
            // [draw front][select][draw rear]
            selectLeft = (int) (selectDrawLeftTemp * offset + selectDrawLeftTemp2 * (1 - offset));
            selectRight = (int) (selectDrawRightTemp * (offset) + selectDrawRightTemp2 * (1 - offset));

            final Object[] logCache = new Object[1];
            logCache[0] = "selectDrawLeft: " + this.selectLeft + " \t selectDrawRight:"
                    + this.selectRight;
        }

        // A redraw is requested even when nothing was recomputed.
        this.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        final int width = this.getWidth();
        final int height = this.getHeight();

        canvas.save();
        // When selectLeft is 0, the left divider is skipped and the highlight starts at x 0.
        if (this.selectLeft != 0)
        {
            // The divider starts at y = height - 1, so only the bottom pixel row of its bounds
            // lies inside the view.
            canvas.translate(0, height - 1);
            this.dividerDrawable.setBounds(0, 0, this.selectLeft, height - 1);
            this.dividerDrawable.draw(canvas);

            // Restoring and then saving again drops the vertical shift, so the highlight is drawn
            // from the top, shifted only along x.
            canvas.restore();
            canvas.save();
            canvas.translate(this.selectLeft, 0);
        }

        this.highlightDrawable.setBounds(0, 0, this.selectRight - this.selectLeft, height);
        this.highlightDrawable.draw(canvas);

        canvas.restore();

        // The right divider is drawn only when the highlight stops short of the right edge.
        if (this.selectRight != width) {

            canvas.save();
            canvas.translate(this.selectRight, height - 1);
            this.dividerDrawable.setBounds(0, 0, width - this.selectRight, height - 1);
            this.dividerDrawable.draw(canvas);

            canvas.restore();
        }
    }

}
