/*
 * Draws a spinner as two opposite arcs of one oval inset in the view, rotated on the canvas around
 * the oval's center. The size comes from styled attributes or setLoadingViewType; a size change
 * raises mSetType so the next onDraw rebuilds the oval and path through setLoadLoadViewPath before
 * drawing. Outside HALF_MANUAL_MODE, each onDraw computes the rotation and arc length from the
 * time since mStartTime, then posts INFORM_INVALIDATE to handler so another draw follows. In
 * HALF_MANUAL_MODE the arc changes through setLoadingStatus and the canvas rotation stays where it
 * was.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import color.support.v4.view.animation.PathInterpolatorCompat;
import color.support.v7.appcompat.R;

public class ColorLoadingView extends ProgressBar {

    /**
     * Values for setRotateMode; any mode except HALF_MANUAL_MODE keeps the timed animation
     * running, and FULLY_AUTO_MODE flips which half of the cycle grows the arc.
     */
    public static final int HALF_MANUAL_MODE = 0;
    public static final int HALF_AUTO_MODE = 1;
    public static final int FULLY_AUTO_MODE = 2;

    private static final int RECT_LEFT = 0;
    private static final int RECT_TOP = 0;
    /**
     * Times in ms: one cycle lasts ROTATE_TIME and splits into two halves of LARGER_TIME;
     * LARGER_AND_SMALLER_SCALE is the most degrees trimmed from each end of the arc.
     */
    private static final long ROTATE_TIME = 2000;
    private static final long LARGER_TIME = 1000;
    private static final long LARGER_AND_SMALLER_SCALE = 70;
    /**
     * The arc sweep is INIT_RADIAN minus twice mRotateRadian, so at the cap of 70 the sweep is 20
     * degrees.
     */
    private static final int INIT_RADIAN = 160;
    private static final int ROTATION_HALF = 180;
    /**
     * Two full turns of rotation per cycle.
     */
    private static final long ROTATE_SCALE = 720;
    /**
     * One easing curve drives both the rotation and the arc length.
     */
    private final Interpolator PATHINTERPOLATOR = PathInterpolatorCompat.create(0.2f, 0.0f, 0.3f, 1.0f);
    private final int mMediumFlag = 1;
    private final int mLargeFlag = 2;
    private Paint mPaint;
    private Path mPath;
    private RectF mRectF;
    /**
     * Set by setLoadingViewType so onDraw rebuilds the oval and path at the new size before
     * drawing.
     */
    private boolean mSetType = false;
    /**
     * Center of the oval, used as the pivot for both canvas rotations.
     */
    private float mRotationX;
    private float mRotationY;
    private int mHalfInitAngle = 10;
    private int mInitAngle = 100;
    private int mStrokeWidth = 0;
    private int mPaintColor = 0;
    private float mRotateRadian = 0f;
    private float mRotateAngle = 0f;
    private int mRotateMode = FULLY_AUTO_MODE;
    private static final int INFORM_INVALIDATE = 1;
    private int mWidth = 0;
    private int mHeight = 0;
    private Context mContext = null;
    /**
     * Reference time for the cycle; reset by init, setRotateMode and setLoadingViewType so the
     * animation restarts from zero.
     */
    private long mStartTime;

    public ColorLoadingView(Context context) {
        this(context, null);
    }

    public ColorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorLoadingViewStyle);
    }

    public ColorLoadingView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        mContext = context;
        // Width and height fall back to the default length, while stroke width and color always
        // come from resources.
        TypedArray typedArray = context.obtainStyledAttributes(attributeset, R.styleable.colorLoadingView, defStyleAttr, 0);
        int defaultLength = getResources().getDimensionPixelSize(R.dimen.color_loading_view_default_length);
        mWidth = typedArray.getDimensionPixelSize(R.styleable.colorLoadingView_colorLoadingViewWidth, defaultLength);
        mHeight = typedArray.getDimensionPixelSize(R.styleable.colorLoadingView_colorLoadingViewHeight, defaultLength);
        mStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.color_circle_loading_strokewidth);
        mPaintColor = context.getResources().getColor(R.color.color_circle_loading_paintcolor);
        typedArray.recycle();
        // init must run first, because setLoadViewPath sets a mask filter on mPaint.
        init();
        // mSetType is still false here, so the path and oval exist before any onDraw or
        // setLoadingStatus call.
        if (!mSetType) {
            setLoadViewPath();
        }
    }

    /**
     * For setting the rotate mode.
     */
    public void setRotateMode(int mode) {
        // The path is not rebuilt here; the new start angle of 10 shows once setLoadingStatus or a
        // size change rebuilds it.
        if (mode == HALF_MANUAL_MODE) {
            mInitAngle = mHalfInitAngle;
            mRotateAngle = 0f;
            mRotateRadian = 70f;
        }
        mRotateMode = mode;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    /**
     * Clamps amount to the range [low, high].
     */
    public static float constrain(float low, float high, float amount) {
        return Math.max(low, Math.min(high, amount));
    }

    /**
     * First half of the cycle; time runs 0 to 1. In FULLY_AUTO_MODE the trim falls from 70 to 0,
     * so the arc grows from 20 to 160 degrees; other modes do the reverse.
     */
    private float getFirstRotateRadian(float time) {
        switch (mRotateMode) {
            case FULLY_AUTO_MODE:
                return PATHINTERPOLATOR.getInterpolation(1 - time) * LARGER_AND_SMALLER_SCALE;
            default:
                return (1 - (PATHINTERPOLATOR.getInterpolation(1 - time))) * LARGER_AND_SMALLER_SCALE;
        }
    }

    /**
     * Second half: FULLY_AUTO_MODE trims from 0 back to 70, shrinking the arc; other modes go from
     * 70 to 0.
     */
    private float getSecondRotateRadian(float time) {
        switch (mRotateMode) {
            case FULLY_AUTO_MODE:
                return PATHINTERPOLATOR.getInterpolation(time) * LARGER_AND_SMALLER_SCALE;
            default:
                return (1 - PATHINTERPOLATOR.getInterpolation(time)) * LARGER_AND_SMALLER_SCALE;
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mPaintColor);
        mStartTime = System.currentTimeMillis();
    }

    private void preparePathAndAngle() {
        // Milliseconds into the current cycle; for example, 2500 ms elapsed gives 500, a rotation
        // time of 0.25, and the first half at 0.5.
        long l = (System.currentTimeMillis() - mStartTime) % ROTATE_TIME;
        if(l <= ROTATE_TIME) {
            float time = constrain(0f, 1f, l / (ROTATE_TIME * 1.0f));
            mRotateAngle = PATHINTERPOLATOR.getInterpolation(time) * ROTATE_SCALE;
            if(l <= LARGER_TIME) {
                mRotateRadian = getFirstRotateRadian(constrain(0f, 1f, l / (LARGER_TIME * 1.0f)));
            }
            // For example, l of 1500 gives the second half at 0.5.
            if(l > LARGER_TIME) {
                mRotateRadian = getSecondRotateRadian(constrain(0f, 1f, (l - LARGER_TIME) / (LARGER_TIME * 1.0f)));
            }
        }
        // Start and sweep move by the same trim, so the arc's middle stays at mInitAngle plus 80
        // degrees as it grows and shrinks.
        mPath.reset();
        mPath.arcTo(mRectF, mInitAngle + mRotateRadian, INIT_RADIAN - mRotateRadian * 2);
        // Posting through handler invalidates again, so each draw schedules the next one while
        // automatic modes run.
        new Thread(new Runnable(){
            public void run(){
                handler.sendEmptyMessage(INFORM_INVALIDATE);
            }
        }).start();
    }

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the view, so
     * invalidate runs there.
     */
    public final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INFORM_INVALIDATE:
                    invalidate();
                    break;
            }
        }
    };

    private void setLoadViewPath() {
        // Insetting by the stroke width keeps the stroke inside the view; for example, 48 px with
        // a 3 px stroke gives an oval from 3 to 45, centered at 24.
        int left = RECT_LEFT+mStrokeWidth;
        int top = RECT_TOP+mStrokeWidth;
        int right = mWidth - mStrokeWidth;
        int bottom = mHeight - mStrokeWidth;
        mRectF = new RectF(left, top, right, bottom);
        mRotationX = left + (right - left) / 2.0f;
        mRotationY = top + (bottom - top) / 2.0f;
        mPath = new Path();
        mPath.reset();
        mPath.arcTo(mRectF, mInitAngle + mRotateRadian, INIT_RADIAN - mRotateRadian * 2);
        float[] dirs = new float[] {mRotationX, mRotationX, 200};
        EmbossMaskFilter emboss = new EmbossMaskFilter(dirs, 0.7f, 5, 2);
        mPaint.setMaskFilter(emboss);
    }

    public int getRotateMode() {
        return mRotateMode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clearing the flag limits the rebuild to once per size change.
        if(mSetType) {
            setLoadViewPath();
            mSetType = false;
        }
        if (mRotateMode != HALF_MANUAL_MODE) {
            preparePathAndAngle();
        }
        // Canvas rotations add up, so the second path is drawn 180 degrees past the first,
        // opposite it.
        canvas.rotate(mRotateAngle, mRotationX, mRotationY);
        canvas.drawPath(mPath, mPaint);
        canvas.rotate(ROTATION_HALF, mRotationX, mRotationY);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view is always exactly mWidth by mHeight.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * This transform factor is used to adjust the status of loading animation. Use it
     * when you need a flexibility loading animation.
     * @param value (0.0~1.0) Change the value to transform the loading animation status.
     */
    public void setLoadingStatus(float value) {
        // A value of 0 trims 70 for a 20-degree arc, 0.5 trims 35 for 90 degrees, and 1 gives the
        // full 160; in the automatic modes the next onDraw overwrites this path.
        float radian = LARGER_AND_SMALLER_SCALE * (1 - value);
        mPath.reset();
        mPath.arcTo(mRectF, mInitAngle + radian, INIT_RADIAN - radian * 2);
        invalidate();
    }


    /**
     * For setting LoadingView width and height.
     * Supported types are medium (1) and large (2); other values keep the current size.
     */
    public void setLoadingViewType(int flag) {
        mStartTime = System.currentTimeMillis();
        mSetType = true;
        // -1 marks an unsupported flag, leaving the size unchanged.
        int w = -1;
        int h = -1;
        if(flag == mMediumFlag) {
            w = mContext.getResources().getDimensionPixelSize(R.dimen.color_loading_view_medium_width);
            h = mContext.getResources().getDimensionPixelSize(R.dimen.color_loading_view_medium_height);
        }
        if(flag == mLargeFlag) {
            w = mContext.getResources().getDimensionPixelSize(R.dimen.color_loading_view_large_width);
            h = mContext.getResources().getDimensionPixelSize(R.dimen.color_loading_view_large_height);
        }
        if(w != -1) {
            mWidth = w;
        }
        if(w != -1) {
            mHeight = h;
        }
        // The layout pass calls onMeasure, which reports the new size; the next onDraw then
        // rebuilds the path.
        requestLayout();
    }
}
