/*
 * Draws a white arc that starts at the top and sweeps progress / maxProgress of a full circle,
 * with an optional percentage label inside. Sizes come from dimension resources read once at
 * construction. The progress setters trigger a redraw, either directly on the UI thread or posted
 * from another thread.
 */
package com.oppo.ubeauty.cache.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oppo.ubeauty.R;

/**
 * 一个圆形的进度条，用来显示下载进度。
 * 
 */
public class CircleProgressBar extends View {

    /**
     * 最大进度值
     */
    private long maxProgress = 100;

    /**
     * 当前进度
     */
    private long progress = 1;

    /**
     * 连线宽度占进度条宽度的比例
     */
    private float lineRatio;

    /**
     * 圆环与图片边距
     */
    private int ringMargin = 6;

    public CircleProgressBar(Context context) {
        super(context);
        initDimens();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimens();
    }

    private RectF bounds;

    private Paint paint;

    /**
     * @note 根据屏幕密度初始化尺寸所需的东西
     */
    private void initDimens() {
        this.bounds = new RectF();
        this.paint = new Paint();
        int line = this.getResources().getDimensionPixelSize(R.dimen.shopping_product_circle_loadingbar_line_for_radio);
        int width = this.getResources().getDimensionPixelSize(R.dimen.shopping_product_circle_loadingbar_width_for_radio);
        // The stroke width is this ratio times the smaller view side, so the ring scales with the
        // view.
        this.lineRatio = ((float) line) / width;
        this.ringMargin = this.getResources().getDimensionPixelSize(R.dimen.shopping_product_circle_loadingbar_ring_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = this.paint;
        int width = this.getWidth();
        int height = this.getHeight();
        int max = width;
        int min = height;
        // A non-square view is drawn in a square of its smaller side at the top-left: for 100 by
        // 80, max and min both become 80, and with margin 6 the ring bounds run from 6 to 74.
        if (width != height) {
            min = Math.min(width, height);
            max = min;
        }
        int pathWidth = (int) (this.lineRatio * min);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 绘制透明背景
        canvas.drawColor(0);
        // 设置画笔
        paint.setStrokeWidth(pathWidth);
        paint.setStyle(Paint.Style.STROKE);
        final RectF bounds = this.bounds;
        // 左边
        bounds.left = this.ringMargin;
        // 顶部
        bounds.top = this.ringMargin;
        // 右边
        bounds.right = max - this.ringMargin;
        // 底部
        bounds.bottom = min - this.ringMargin;
        // 结束角度
        float endDegree = (float) this.progress / this.maxProgress * 360f;
        paint.setColor(Color.WHITE);
        // Starting at -90 degrees puts the arc's start at the top; progress 25 of 100 sweeps 90
        // degrees clockwise.
        canvas.drawArc(bounds, -90, endDegree, false, paint);
        // 绘制百分比
        if (this.showText) {
            paint.setStrokeWidth(1);
            // The percentage is truncated and shown as at most 100, even if progress exceeds the
            // maximum.
            int number = (int) ((this.progress / (float) this.maxProgress) * 100f);
            String text = String.valueOf(Math.min(100, number)) + "%";
            // Example: min 80 and margin 6 give text size (80 - 3) / 4 = 19 and baseline 40 + 9 =
            // 49, by integer division.
            int ss = (min - this.ringMargin / 2) / 4;
            paint.setTextSize(ss);
            float ty = min / 2 + ss / 2;
            int textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, max / 2 - textWidth / 2, ty, paint);
        }
    }

    private boolean showText = false;

    /**
     * 设置最大进度
     * 
     * @param progress 最大进度是多少
     */
    public void setMaxProgress(long progress) {
        // Zero is ignored, so onDraw keeps dividing by the previous maximum.
        if (progress != 0)
            this.maxProgress = progress;
    }

    /**
     * 设置当前进度
     * 
     * @param progress 当前进度是多少
     */
    public void setProgress(long progress) {
        this.progress = progress;
        // invalidate must run on the UI thread; other threads should use setProgressNotInUiThread.
        this.invalidate();
    }

    /**
     * @note 设置进度，非UI线程
     * @param progress
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
