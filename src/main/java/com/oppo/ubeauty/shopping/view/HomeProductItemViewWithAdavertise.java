/*
 * Builds one waterfall row with an advertisement on the left and a product on the right, each half
 * the screen wide. layoutItems stores, pads and sizes the two child views and adds them; bindItems
 * and releaseItems use those stored views, so layoutItems must run first. The product is shown
 * only when an advertisement is present.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

/** 
 * 可插入瀑布流的组合商品View类, 将一个商品和一个广告位组合在一起
 */
public class HomeProductItemViewWithAdavertise extends RelativeLayout {
    private ShopWaterFallAdvertiseView advertiseView = null;
    private ShopWaterFallItemView productView = null;
    /**
     * Kept from the constructor for the screen width and dp conversions in layoutItems.
     */
    private Context context = null;
    
    public HomeProductItemViewWithAdavertise(Context context) {
        super(context);
        this.context = context;
    }
    
    public HomeProductItemViewWithAdavertise(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    }

    /** 释放组件资源 */
    public final void releaseItems() {
    	// Only views that are currently visible reload their image.
    	if (advertiseView.getVisibility() == View.VISIBLE) {
    		advertiseView.reloadImage();
    	}
    	if (productView.getVisibility() == View.VISIBLE) {
    		productView.reloadImage();
    	}
    }
    
    /** 
     * 将组件进行布局
     * @param advertiseView 第一个组件，Advertise
     * @param productView 第二个组件，Item
     */
    public final void layoutItems(ShopWaterFallAdvertiseView advertiseView, ShopWaterFallItemView productView) {
        this.advertiseView = advertiseView;
        this.productView = productView;
    	int imageWidth = DisplayUtils.getScreenWidth(context) / 2;
    	int imageHeight = imageWidth;
    	
    	// The advertisement uses the row's full height while the product wraps its content, so the
    	// product card sets the row height.
    	RelativeLayout.LayoutParams advertiseViewLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.MATCH_PARENT);
    	advertiseViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	
    	RelativeLayout.LayoutParams productViewLayoutParam = new RelativeLayout.LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
    	productViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	
    	// Same padding as the two-product row: at 3 px per dp this gives 12 bottom, 13 outer and 6
    	// inner, mirrored between the two views.
    	final float dW = DisplayUtils.dipToPx(context, 1f);
        int bottomPadding = (int) (4f * dW);
        int leftPadding = (int) (4.34 * dW);
        int rightPadding = (int) (2f * dW);
		advertiseView.setPadding(leftPadding, 0, rightPadding, bottomPadding);
		productView.setPadding(rightPadding, 0, leftPadding, bottomPadding);
    			 
    	// addView fails for a child that already has a parent, so layoutItems can be called only
    	// once per pair of views.
    	addView(advertiseView, advertiseViewLayoutParam);
    	addView(productView, productViewLayoutParam);
    	
    	// Only the product gets a square content image; the advertisement is sized separately
    	// below.
    	productView.setContentImageSize(imageHeight);
    	
    	productView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    	productView.setReasonTwoLines();
    	
    	// The advertisement image is half the screen wide and as tall as that width plus the
    	// waterfall bottom dimension; for example, 540 plus 60 gives a 540 by 600 image.
    	int bottomHeight = (int) getResources().getDimension(R.dimen.share_waterfall_item_bottom_height);
    	int viewsHeight = imageWidth + bottomHeight;
    	advertiseView.setImageSize(imageWidth, viewsHeight);
    	advertiseView.setCornersWhite();
    }
    
    /**
     * 将数据绑定到ItemView
     */
    public final void bindItems(WaterfallAdvertise advertise, ShoppingProduct product, View.OnClickListener l, boolean reLoad, boolean isScrolling) {
    	// A null advertisement hides both slots even when a product is given; INVISIBLE keeps the
    	// space in the row.
    	if (advertise != null) {
			if (reLoad) {
				advertiseView.clearImage();
			}
			advertiseView.setVisibility(VISIBLE);
			// The advertisement gets no click listener here; instead the fixed first-advertise tag
			// string is passed to bind along with the bean.
			advertiseView.bind(advertise, "click_waterfall_first_adavertise");
			advertiseView.loadImage(isScrolling);
			
			// A null product hides only the right slot.
			if (product != null) {
				if (reLoad) {
					productView.clearImage();
				}
				productView.setVisibility(VISIBLE);
				productView.setOnClickListener(l);
				productView.setmWhereWaterFallBelongTo(1);
				productView.bind(product, false);
				productView.loadImage(isScrolling);
			} else {
				productView.setVisibility(INVISIBLE);
			}
		} else {
			advertiseView.setVisibility(INVISIBLE);
			productView.setVisibility(INVISIBLE);
		}
    }
}
