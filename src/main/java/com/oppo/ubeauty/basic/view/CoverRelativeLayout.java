package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义覆盖层布局, 重写dispatchDraw方法
 */
public class CoverRelativeLayout extends RelativeLayout {
	/** 绘制次数 */
	public static int drawCount=0;
    /**
     * 构造方法1
     * @param context 上下文对象
     * @param attrs Attributes set attrs.
     */
    public CoverRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法2
     * @param context 上下文对象
     * @param attrs Attributes set attrs.
     * @param defStyle Default Style Def style.
     */
    public CoverRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
    	// The counter is static, so it counts dispatchDraw calls of every instance together and is
    	// never reset here.
    	++drawCount;
        super.dispatchDraw(canvas);
        // Drawn after the children, so the cover sits on top of them.
        if (coverDrawable != null) {
            // The size is the padded content area, e.g. width 200 with 10 padding on each side
            // gives 180. The bounds still start at the canvas origin.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (width > 0 && height > 0) {
                coverDrawable.setBounds(0, 0, width, height);
                coverDrawable.draw(canvas);
            }
        }
    }

    /** 覆盖层Drawable */
    private Drawable coverDrawable;

    /**
     * 设置覆盖层的图片
     * @param drawable the coverDrawable to set
     */
    public void setCoverDrawable(final Drawable drawable) {
        // Passing null removes the cover. No invalidate is done here, so the change shows on the
        // next draw.
        this.coverDrawable = drawable;
    }

}
