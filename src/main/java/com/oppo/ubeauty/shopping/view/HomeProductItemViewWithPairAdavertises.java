/*
 * Builds one waterfall row with two advertisement views side by side, each half the screen wide
 * and given the same image size. layoutItems stores, pads and sizes both views and adds them to
 * the row; bindAdvertises and releaseItems use the stored views, so layoutItems must run first.
 * Binding fills the row from left to right, and each slot passes its own tag string to bind.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

/** 
 * 可插入瀑布流的组合商品View类, 将两个广告位组合在一起
 */
public class HomeProductItemViewWithPairAdavertises extends RelativeLayout{
    private ShopWaterFallAdvertiseView firstAdvertise = null;
    private ShopWaterFallAdvertiseView secondAdvertise = null;
    /**
     * Kept from the constructor for the screen width and dp conversions in layoutItems.
     */
    private Context context = null;
    
    public HomeProductItemViewWithPairAdavertises(Context context) {
        super(context);
        this.context = context;
    }
    
    public HomeProductItemViewWithPairAdavertises(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /** 释放组件资源 */
    public final void releaseItems() {
        // Only advertisements that are currently visible reload their image.
        if (firstAdvertise.getVisibility() == View.VISIBLE) {
            firstAdvertise.reloadImage();
        }
        if (secondAdvertise.getVisibility() == View.VISIBLE) {
            secondAdvertise.reloadImage();
        }
    }
    
    /** 
     * 将组件进行布局
     * @param firstAdvertise 第一个广告位组件
     * @param secondAdvertise 第二个广告位组件
     */
    public final void layoutItems(ShopWaterFallAdvertiseView firstAdvertise, ShopWaterFallAdvertiseView secondAdvertise) {
        this.firstAdvertise  = firstAdvertise;
        this.secondAdvertise = secondAdvertise;
    	// Half the screen width per slot, so 1080 px gives 540 px; the image height starts from
    	// that same width.
    	int imageWidth = DisplayUtils.getScreenWidth(context) / 2;
    	int imageHeight = imageWidth;
    	
    	RelativeLayout.LayoutParams firstItemLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
    	firstItemLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	firstItemLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	
    	RelativeLayout.LayoutParams secondItemLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
    	secondItemLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	secondItemLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	
    	// The padding is mirrored between the two slots: at 3 px per dp it gives 12 bottom, 13
    	// outer and 6 inner.
    	final float dW = DisplayUtils.dipToPx(context, 1f);
        int bottomPadding = (int) (4f * dW);
        int leftPadding = (int) (4.34 * dW);
        int rightPadding = (int) (2f * dW);
		this.firstAdvertise.setPadding(leftPadding, 0, rightPadding, bottomPadding);
		this.secondAdvertise.setPadding(rightPadding, 0, leftPadding, bottomPadding);
    			 
    	// addView fails for a child that already has a parent, so this pair can be laid out only
    	// once.
    	addView(this.firstAdvertise, firstItemLayoutParam);
    	addView(this.secondAdvertise, secondItemLayoutParam);
    	
    	int bottomHeight = (int) getResources().getDimension(R.dimen.share_waterfall_item_bottom_height);
    	String Sizeinfo = "bottomWidth:" + bottomHeight + "  itemWidth:" + imageWidth; 
    	// Height is the image width plus the waterfall bottom dimension, so 540 plus 60 gives 600
    	// px, matching the advertisement size in the advertisement-and-product row.
    	int viewsHeight = imageHeight + bottomHeight;
    	// Both advertisements get the same size so the two halves line up.
    	this.firstAdvertise.setImageSize(imageWidth, viewsHeight);
    	this.firstAdvertise.setCornersWhite();
    	
    	this.secondAdvertise.setImageSize(imageWidth, viewsHeight);
    	this.secondAdvertise.setCornersWhite();
    }
    
    /**
     * 将数据绑定到ItemView
     */
    public final void bindAdvertises(WaterfallAdvertise fistAdvertiseBean, WaterfallAdvertise secondAdvertiseBean, boolean reLoad, boolean isScrolling) {
		// A null first advertisement hides both slots even when a second is given; a null second
		// hides only the right slot. INVISIBLE keeps the row width.
		if (fistAdvertiseBean != null) {
			// With reLoad set, the old image is cleared before binding so a reused row does not
			// show the previous advertisement.
			if (reLoad) {
				firstAdvertise.clearImage();
			}
			firstAdvertise.setVisibility(VISIBLE);
			firstAdvertise.bind(fistAdvertiseBean, "click_waterfall_first_adavertise");
			firstAdvertise.loadImage(isScrolling);
			
			if (secondAdvertiseBean != null) {
				if (reLoad) {
					secondAdvertise.clearImage();
				}
				secondAdvertise.setVisibility(VISIBLE);
				// The right slot passes the second-advertise tag string, so the two positions are
				// told apart.
				secondAdvertise.bind(secondAdvertiseBean, "click_waterfall_second_adavertise");
				secondAdvertise.loadImage(isScrolling);
			} else {
				secondAdvertise.setVisibility(INVISIBLE);
			}
		} else {
			firstAdvertise.setVisibility(INVISIBLE);
			secondAdvertise.setVisibility(INVISIBLE);
		}
	}
}
