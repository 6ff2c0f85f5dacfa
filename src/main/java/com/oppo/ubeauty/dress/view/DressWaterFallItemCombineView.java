/*
 * One row of a two-column waterfall grid, holding two DressWaterFallItemView cells inflated from
 * the same layout. initItems must run first: it inflates both cells, pins them to the left and
 * right edges at the given width and margin, and adds them. Until then bindProducts returns early,
 * while loadImages and clearImages skip the missing cells. bindProducts fills the row from two
 * ShoppingProduct objects, tags each cell with its list position and hides any cell that has no
 * product.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.ShoppingProduct;

public class DressWaterFallItemCombineView extends RelativeLayout{
    
    private DressWaterFallItemView firstItem;
    private DressWaterFallItemView secondItem;
    /**
     * inflater is created in both constructors; initItems creates it again from context if it is
     * null.
     */
    private Context context;
    private LayoutInflater inflater;
    private final float ratio = 4.0f/3.0f;

    public DressWaterFallItemCombineView(Context context) {
        super(context);
        
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public DressWaterFallItemCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The image height is 4/3 of its width; for example, 300 px of image width gives 400 px of
     * height. Images are fetched here only when loadImage is true.
     */
    private static void bindItem(ShoppingProduct sp, DressWaterFallItemView item, int itemWidth, boolean loadImage){
    	item.resizeImage(itemWidth, 4.0f/3.0f);
        item.bind(sp);
        if(loadImage){
        	item.loadImage();
        }
    }
    
    /**
     * Starts image loads for both cells using the URLs they were last bound to.
     */
    public final void loadImages(){
    	if(firstItem != null){
    		firstItem.loadImage();
    	}
    	if(secondItem != null){
    		secondItem.loadImage();
    	}
    }
    
    /**
     * 初始化ItemView及pading等
     */
    public final void initItems(int itemWidth, int itemMargin, int padding, int padding2){
        if(null == inflater){
            inflater = LayoutInflater.from(context);
        }
        // Inflated with attachToRoot false, so the layout params built below are the ones applied
        // by addView.
        firstItem = (DressWaterFallItemView)inflater.inflate(R.layout.dress_water_fall_item_view, this, false);
        secondItem = (DressWaterFallItemView)inflater.inflate(R.layout.dress_water_fall_item_view, this, false);
        
        // The first cell gets the given width, a left margin of itemMargin, alignment to the
        // parent's left edge and vertical centring; the second mirrors this on the right.
        MarginLayoutParams lpM1 = new MarginLayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        lpM1.setMargins(itemMargin, 0, 0, 0);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(lpM1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        
        MarginLayoutParams lpM2 = new MarginLayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        lpM2.setMargins(0, 0, itemMargin, 0);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lpM2);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        
        // Both cells get padding on left and right and padding2 on top and bottom; resizeImage
        // subtracts this horizontal padding from the image width.
        firstItem.setPadding(padding, padding2, padding, padding2);
        secondItem.setPadding(padding, padding2, padding, padding2);
        
        this.addView(firstItem, lp1);
        this.addView(secondItem, lp2);
    }
    
    /**
     * 绑定item的数据及相关的事件监听, loadImage为true时才加载图片
     */
    public final void bindProducts(final Object o1, final Object o2,
                                   final View.OnClickListener l1, final View.OnClickListener l2,
                                   final int index, final int itemWidth, final boolean loadImage){
        // Without initItems both cells are null and the call is ignored.
        if(null == firstItem || null == secondItem){
            return;
        }
        
        // o1 and o2 must be ShoppingProduct instances or the casts throw ClassCastException. A
        // null o1 hides both cells even if o2 is set; a null o2 hides only the second cell.
        if(null != o1){
        	ShoppingProduct product1 = (ShoppingProduct)o1;
            bindItem(product1, firstItem, itemWidth, loadImage);
            firstItem.setOnClickListener(l1);
            // The tag holds the list position, index for the first cell and index + 1 for the
            // second, which the click listener can read back with getTag.
            firstItem.setTag(R.id.tag_product_position_in_list, index);
            firstItem.setVisibility(View.VISIBLE);
            
            if(null != o2){
            	ShoppingProduct product2 = (ShoppingProduct) o2;
                bindItem(product2, secondItem, itemWidth, loadImage);
                secondItem.setOnClickListener(l2);
                secondItem.setTag(R.id.tag_product_position_in_list, index + 1);
                secondItem.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the cell's space in the layout.
                secondItem.setVisibility(View.INVISIBLE);
            }
        }else{
            firstItem.setVisibility(View.INVISIBLE);
            secondItem.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Clears the image of each cell that exists.
     */
    public final void clearImages(){
    	if(firstItem != null){
            firstItem.clearImage();
        }
    	if(secondItem != null){
        	secondItem.clearImage();
        }
    }
}
