/*
 * Draws its text rotated by skewDegree degrees about the view's centre, wrapping TextView's own
 * drawing in a canvas save, rotate and restore.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkewTextView extends TextView {

    private int skewDegree;

    public SkewTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    public SkewTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no size yet there is no centre to rotate about, so the text draws unrotated.
        if(w > 0 && h > 0) {
            canvas.save();
            canvas.rotate(skewDegree, w / 2, h / 2);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Nothing here triggers a redraw, so the new angle shows on the next draw; the default of 0
     * means no rotation.
     */
    public void setSkewDegree(int degree) {
        skewDegree = degree;
    }
}
