/*
 * Stacks a crown image, a smaller head image and an optional selector overlay in one ViewGroup,
 * added in that order by setHeadSize. Measuring takes the largest visible child, and layout pins
 * each visible child to the bottom-left corner, except the head, which is shifted right and up by
 * half the margin so it sits inside the crown. showCrown switches which image shows, and
 * setSelector shows or clears the overlay drawn last. Until setHeadSize runs the view has no
 * children and measures to zero.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 带皇冠的头像
 */
@SuppressWarnings("deprecation")
public class CrownHeadView extends ViewGroup {

    /** 头像View */
    private RoundHeadImageView crownHeadView;
    /** 头像 */
    private RoundHeadImageView headView;
    /** 选择器 */
    private ImageView selectorView;

    /** 皇冠和头像之间默认的间距 */
    private int spacing = 6;

    /**
     * contrustor
     * @param context 上下文
     */
    public CrownHeadView(final Context context) {
        super(context);
    }

    /**
     * contrustor
     * @param context 上下文
     * @param attrs 设置view的属性
     */
    public CrownHeadView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * contrustor： 入口方法
     * @param context 上下文
     * @param attrs 设置view的属性
     * @param defStyle 主题
     */
    public CrownHeadView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        headView = new RoundHeadImageView(context);
        crownHeadView = new RoundHeadImageView(context);
        crownHeadView.setVisibility(VISIBLE);
        selectorView = new ImageView(context);
        selectorView.setVisibility(GONE);
    }

    /**
     * 设置头像尺寸
     * @param headSize 头像尺寸
     * @param headMargin 头像的左边距
     */
    public final void setHeadSize(final int headSize, final int headMargin) {
    	this.spacing = headMargin;
        int spareSize = headSize - headMargin;
        // The head is smaller than the crown by headMargin while crown and selector take the full
        // size; headSize 60 with headMargin 6 gives a 54x54 head inside 60x60 views.
        headView.setLayoutParams(new LayoutParams(spareSize, spareSize));
        crownHeadView.setLayoutParams(new LayoutParams(headSize, headSize));
        selectorView.setLayoutParams(new LayoutParams(headSize, headSize));
        // Children are cleared and re-added so repeated calls keep the order crown, head,
        // selector, which onLayout relies on by index.
        removeAllViews();
        addView(crownHeadView);
        addView(headView);
        addView(selectorView);
    }

    /**
     * 设置头像地址
     * @param headImageUrl 头像地址
     * @param defaultImageResource 默认图片资源
     */
    public final void setHeadImage(final String headImageUrl, final String defaultImageResource) {
        headView.load(headImageUrl, defaultImageResource);
        // Without a default image the head view is invalidated to force a redraw.
        if (defaultImageResource == null) {
        	headView.invalidate();
        }
    }

    /**
     * 是否显示皇冠
     * @param show 是否显示
     */
    public final void showCrown(final boolean show) {
        // Hiding the crown only re-shows the head; the crown view itself is left as it was.
        if (show) {
            headView.setVisibility(GONE);
            crownHeadView.setVisibility(VISIBLE);
        } else {
            headView.setVisibility(VISIBLE);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                int widthOffset = 0;
                // Each child is left-aligned and its bottom matches this view's measured bottom.
                int heightOffset = getMeasuredHeight() - childHeight;
                // Index 1 is the head as added by setHeadSize. With height 60, a 54px head and
                // spacing 6, heightOffset is 60-54-3=3 and widthOffset is 3, so the head spans 3
                // to 57 on both axes.
                if (i == 1) {// 如果是头像
                	widthOffset = spacing / 2;
                	heightOffset = heightOffset - spacing / 2;
                }
                child.layout(widthOffset, heightOffset, widthOffset + childWidth, heightOffset + childHeight);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final LayoutParams layoutParams = child.getLayoutParams();
                // Children get no padding allowance, and this view's own measure spec is not
                // applied to the result: width and height are simply the largest visible child's.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width), getChildMeasureSpec(heightMeasureSpec, 0, layoutParams.height));
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 设置默认的头像图片资源
     * @param defaultImageResource 默认图片资源
     */
    public void setDefaultHeadImageResource(final int defaultImageResource) {
    	// The default resource goes to the crown image, not the head.
    	this.crownHeadView.setDefaultImageResource(defaultImageResource);
    }


    /**
     * 设置头像的选择器
     * @param headImageSelector 默认图片资源
     */
    public void setSelector(final int headImageSelector) {
    	// Zero or negative ids hide the overlay and drop its background; a positive id is used as
    	// a background resource.
    	if (headImageSelector <= 0) {
    		selectorView.setVisibility(GONE);
    		selectorView.setBackgroundDrawable(null);
    	} else {
    		selectorView.setVisibility(VISIBLE);
    		selectorView.setBackgroundResource(headImageSelector);
    	}
	}
}
