/*
 * Builds one waterfall row that places two product item views side by side, each half the screen
 * wide with a square image. layoutItems stores, pads and adds the two child views; bindProducts
 * and releaseItems use those stored views, so layoutItems must run first. Binding fills the row
 * from left to right.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;

/** 
 * 可插入瀑布流的组合商品View类, 将两个定制的商品组合在一起
 */
public class HomeProductItemView extends RelativeLayout {
    private ShopWaterFallItemView firstItem = null;
    private ShopWaterFallItemView secondItem = null;
    /**
     * Kept from the constructor for the screen width and dp conversions in layoutItems.
     */
    private Context context = null;
    
    public HomeProductItemView(Context context) {
        super(context);
        this.context = context;
    }
    
    public HomeProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /** 释放组件资源 */
    public final void releaseItems() {
        // Only items that are currently visible reload their image; hidden slots are skipped.
        if (firstItem.getVisibility() == View.VISIBLE) {
            firstItem.reloadImage();
        }
        if (secondItem.getVisibility() == View.VISIBLE) {
            secondItem.reloadImage();
        }
    }
    
    /** 
     * 将组件进行布局
     * @param firstItem 第一个商品组件
     * @param secondItem 第二个商品组件
     */
    public final void layoutItems(ShopWaterFallItemView firstItem, ShopWaterFallItemView secondItem) {
        this.firstItem  = firstItem;
        this.secondItem = secondItem;
    	// Each item gets half the screen width and a square image, so 1080 px gives 540 px per
    	// item; with an odd width such as 1081 px, one pixel is left over.
    	int imageWidth = DisplayUtils.getScreenWidth(context) / 2;
    	int imageHeight = imageWidth;
    	
    	RelativeLayout.LayoutParams firstItemLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
    	firstItemLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	firstItemLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	
    	RelativeLayout.LayoutParams secondItemLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
    	secondItemLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	secondItemLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	
    	// dW is pixels per dp; at 3 px per dp the bottom padding is 12, the outer padding
    	// (int)13.02 = 13 and the inner padding 6. The left and right values are swapped on the
    	// second item so the row is symmetric.
    	final float dW = DisplayUtils.dipToPx(context, 1f);
        int bottomPadding = (int) (4f * dW);
        int leftPadding = (int) (4.34 * dW);
        int rightPadding = (int) (2f * dW);
		firstItem.setPadding(leftPadding, 0, rightPadding, bottomPadding);
		secondItem.setPadding(rightPadding, 0, leftPadding, bottomPadding);
    			 
    	// addView fails for a child that already has a parent, so each pair of views can be laid
    	// out only once.
    	addView(firstItem, firstItemLayoutParam);
    	addView(secondItem, secondItemLayoutParam);
    	
    	firstItem.setContentImageSize(imageHeight);
    	secondItem.setContentImageSize(imageHeight);
    	
    	firstItem.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    	secondItem.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    	firstItem.setReasonTwoLines();
    	secondItem.setReasonTwoLines();
    }
    
    /**
     * 将数据绑定到ItemView
     */
    public final void bindProducts(ShoppingProduct firstProduct, View.OnClickListener l1, ShoppingProduct secondProduct, View.OnClickListener l2, 
    		boolean reLoad, boolean isScrolling) {
		// A null first product hides both slots even when a second product is given; a null second
		// product hides only the right slot. INVISIBLE keeps the space so the row keeps its width.
		if (firstProduct != null) {
			// With reLoad set, the old image is cleared before binding so a reused row does not
			// briefly show the previous product.
			if (reLoad) {
				firstItem.clearImage();
			}
			firstItem.setVisibility(VISIBLE);
			firstItem.setOnClickListener(l1);
			firstItem.setmWhereWaterFallBelongTo(1);
			firstItem.bind(firstProduct, false);
			firstItem.loadImage(isScrolling);
			
			if (secondProduct != null) {
				if (reLoad) {
					secondItem.clearImage();
				}
				secondItem.setVisibility(VISIBLE);
				secondItem.setOnClickListener(l2);
				secondItem.setmWhereWaterFallBelongTo(1);
				secondItem.bind(secondProduct, false);
				secondItem.loadImage(isScrolling);
			} else {
				secondItem.setVisibility(INVISIBLE);
			}
		} else {
			firstItem.setVisibility(INVISIBLE);
			secondItem.setVisibility(INVISIBLE);
		}
	}
}
