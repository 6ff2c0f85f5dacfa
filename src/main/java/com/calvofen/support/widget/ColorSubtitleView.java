/*
 * Draws a line of message text, an optional drawable under it, and an optional tail text on the
 * message's baseline, then reports taps on the tail. The setters only store values and do not
 * request layout or a redraw. onMeasure rebuilds both paints through initPaint and initTailPaint,
 * choosing user values over styled defaults, and computes the widths that onDraw uses. So a setter
 * change only shows after the next measure pass. onDraw records where the tail text begins, and
 * onTouchEvent uses that position to decide whether a tap hit the tail.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import color.support.v7.appcompat.R;

public class ColorSubtitleView extends View {

    private static final String TAG = "OppoEmptyBottle";

    public interface OnTailClickListener {
        public void onTailClick();
    }

    /**
     * -1 marks a size the caller has not set, so passing -1 to setTextSize falls back to the styled
     * default. A color the caller has not set is null, since -1 is opaque white.
     */
    private int mDefaultTextColor = -1;
    private Integer mUserTextColor = null;

    private int mDefaultTextSize = -1, mUserTextSize = -1;

    protected TextPaint mTextPaint = null;

    protected String mTextView = null;

    private Drawable mUserDrawable = null;

    private Drawable mDefaultDrawable = null;
    protected Drawable mDrawable = null;

    private int mViewMarginTop = 0;

    private int mTextSize = 0;

    private int mContentHeight = 0;

    private int mTextPaddingTop = 0;

    private int mTextPaddingBottom = 0;

    private int mTextMarginTop = 0;

    private int mViewPaddingLeft = 0;

    private int mContentWidth = 0;

    private TextPaint mTailTextPaint = null;

    private int mDefaultTailTextColor = -1;
    private Integer mUserTailTextColor = null;

    protected String mTailTextView = null;

    private int mViewPaddingRight = 0;

    /**
     * Set only in onDraw, so before the first draw the tail hit area starts at x = 0.
     */
    private float mTailTextX = 0;

    /**
     * Holds the full measured width, which is the right edge of the tail hit area.
     */
    private int mScreenWidth = 0;

    private OnTailClickListener mOnTailClickListener = null;

    /**
     * Remembers whether the last ACTION_DOWN landed on the tail, so a tap that starts elsewhere
     * and ends on the tail does not count.
     */
    private boolean mIsTouchTail = false;

    public ColorSubtitleView(Context context) {
        this(context, null);
    }

    public ColorSubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorSubtitleViewStyle);
    }

    public ColorSubtitleView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Styled values fall back to 0 when missing, so an unstyled view has transparent text and
        // zero height.
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.ColorSubtitleView,
                defStyleAttr, 0);

        mDefaultDrawable = array.getDrawable(R.styleable.ColorSubtitleView_colorSubtitleDrawable);
        mDefaultTextSize = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleTextSize, 0);
        mDefaultTextColor = array.getColor(R.styleable.ColorSubtitleView_colorSubtitleTextColor, 0);
        mContentHeight = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleHeight, 0);
        mTextPaddingTop = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleTextTop, 0);
        mTextPaddingBottom = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleTextBottom, 0);

        mViewPaddingLeft = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleMarginLeft, 0);
        mDefaultTailTextColor = array.getColor(R.styleable.ColorSubtitleView_colorSubtitleTailTextColor, 0);
        mViewPaddingRight = array.getDimensionPixelSize(R.styleable.ColorSubtitleView_colorSubtitleMarginRight, 0);
        array.recycle();
    }

    /**
     * True only when tail text exists, x lies strictly between mTailTextX and the width, and y
     * lies strictly between 0 and the content height. With width 1080, tail at 900 and height 60,
     * the point (950, 20) hits.
     */
    private boolean getClickedTailTextView(float x, float y) {
        if (mTailTextView != null) {
            if (mTailTextX < x && mScreenWidth > x) {
                if (0 < y && mContentHeight > y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The user size wins unless it is still -1, and the user color wins unless it is null. The
     * user drawable likewise replaces the styled one.
     */
    protected void initPaint() {
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        int textDefaultSize = 0;
        if (mUserTextSize == -1) {
            textDefaultSize = mDefaultTextSize;
        } else {
            textDefaultSize = mUserTextSize;
        }
        mTextPaint.setTextSize(textDefaultSize);

        int textDefaultColor = 0;
        if (mUserTextColor == null) {
            textDefaultColor = mDefaultTextColor;
        } else {
            textDefaultColor = mUserTextColor;
        }
        mTextPaint.setColor(textDefaultColor);
        mDrawable = mUserDrawable == null ? mDefaultDrawable : mUserDrawable;
    }

    /**
     * The tail shares the message text size; only its color is set on its own.
     */
    protected void initTailPaint() {
        mTailTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTailTextPaint.setAntiAlias(true);
        int textDefaultSize = 0;
        if (mUserTextSize == -1) {
            textDefaultSize = mDefaultTextSize;
        } else {
            textDefaultSize = mUserTextSize;
        }
        mTailTextPaint.setTextSize(textDefaultSize);

        int textDefaultColor = 0;
        if (mUserTailTextColor == null) {
            textDefaultColor = mDefaultTailTextColor;
        } else {
            textDefaultColor = mUserTailTextColor;
        }
        mTailTextPaint.setColor(textDefaultColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = 0;
        // Set here so the tail text can right-align to the content edge even when no drawable is
        // drawn.
        int right = mViewPaddingLeft + mContentWidth;
        if (mTextView != null) {
            Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
            mTextPaint.measureText(mTextView);
            // The baseline sits one full text height below the top padding; with ascent -30,
            // descent 8 and padding 10 it is 48.
            int baseline = fontMetrics.descent - fontMetrics.ascent + mTextPaddingTop;
            canvas.drawText(mTextView, mViewPaddingLeft, baseline, mTextPaint);
            top = baseline;
        }

        if (mDrawable != null) {
            int textHeight = mDrawable.getIntrinsicHeight();
            // The drawable starts mTextPaddingBottom below the message baseline, or below y = 0
            // when there is no message, and spans the whole content width.
            top += mTextPaddingBottom;
            int left = mViewPaddingLeft;
            right = left + mContentWidth;
            int bottom = top + textHeight;
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }

        if (mTailTextView != null) {
            Paint.FontMetricsInt fontMetrics2 = mTailTextPaint.getFontMetricsInt();
            int textWidth2 = (int) mTailTextPaint.measureText(mTailTextView);
            // tail text is right-aligned to the content's right edge
            mTailTextX = right - textWidth2;
            // Uses the message formula, and the tail paint has the message's text size, so both
            // texts share a baseline when their font metrics match.
            int baseline2 = fontMetrics2.descent - fontMetrics2.ascent + mTextPaddingTop;
            canvas.drawText(mTailTextView, mTailTextX, baseline2, mTailTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initPaint();
        initTailPaint();
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The left padding is taken off both sides; 1080 wide with a padding of 48 leaves 984.
        mContentWidth = mScreenWidth - mViewPaddingLeft * 2;
        int height = mContentHeight;
        // The height is always the styled content height, whatever the height spec or the content.
        setMeasuredDimension(mScreenWidth, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // Every event is consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouchTail = getClickedTailTextView(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // The listener fires only when both the down and the up land on the tail.
                if (getClickedTailTextView(x, y) && mOnTailClickListener != null && mIsTouchTail) {
                    mOnTailClickListener.onTailClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setImage(int drawable) {
        // The resource variants resolve the resource and hand the result to the matching overload.
        setImage(getResources().getDrawable(drawable));
    }

    public void setImage(Drawable drawable) {
        mUserDrawable = drawable;
    }

    public void setMessage(int text) {
        setMessage(getResources().getString(text));
    }

    public void setMessage(String string) {
        mTextView = string;
    }

    public void setTailClickListener(OnTailClickListener listener) {
        mOnTailClickListener = listener;
    }

    public void setTailMessage(int text) {
        setTailMessage(getResources().getString(text));
    }

    public void setTailMessage(String string) {
        mTailTextView = string;
    }

    public void setTailTextColor(int color) {
        mUserTailTextColor = color;
    }

    public void setTextColor(int color) {
        mUserTextColor = color;
    }

    public void setTextSize(int size) {
        mUserTextSize = size;
    }
}
