/*
 * A single waterfall cell showing a product image with its item count, favourite count and
 * description. bind stores the icon URL and its cache path without fetching; loadImage then loads
 * from those, and clearImage empties the image view. The child views are looked up in
 * onFinishInflate, so the other methods need the layout inflated first.
 */
package com.oppo.ubeauty.dress.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

/**
 *造型首页瀑布流Item视图
 */
public class DressWaterFallItemView extends RelativeLayout {
    
    
	private DrawableImageView imageView;
    private TextView shopNumText;//搭配单品数量
    private TextView favNumText;//搭配收藏数量
    private TextView descText;//搭配描述
    
    /**
     * Set by bind through setmCurrentUrl; cacheFilePath is derived from it, so the two change
     * together.
     */
    private String currentUrl;
    private String cacheFilePath;
    
    private View contentLayout;
    
    public DressWaterFallItemView(Context context) {
        super(context);
    }

    public DressWaterFallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void setmCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        // The cache path is computed from the URL under a fixed cache directory.
        this.cacheFilePath = ShoppingHelper.getCachePath(this.currentUrl, "/ColorOS/ShoppingCenter/CacheV3/");
    }
    
    /**
     * 加载图片
     */
    public final void loadImage(){
    	// Uses the URL and cache path stored by the last bind.
    	imageView.loadCached(currentUrl, cacheFilePath, true);
    }
    
    /**
     * 重新调整照片布局挂载
     */
    public final void resizeImage(int itemWidth, float ratio){
        // The image width is the item width minus the horizontal padding of this view and of the
        // content layout, and the height is that width times ratio, truncated; itemWidth 320 with
        // 20 px of padding gives 300 x 400 at ratio 4/3.
        int paddings = getPaddingLeft() + getPaddingRight() + contentLayout.getPaddingLeft() + contentLayout.getPaddingRight();
        int w = itemWidth - paddings;
        int h =  (int)(w * ratio);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // With no params yet, new ones are set; otherwise they are changed in place, and
        // requestLayout runs only when the size actually differs, so rebinding at the same size
        // triggers no relayout.
        if(null == lp){
            lp = new RelativeLayout.LayoutParams(w, h);
            imageView.setLayoutParams(lp);
        }else{
            if(lp.width != w || lp.height != h){
                lp.width = w;
                lp.height = h;
                imageView.requestLayout();
            }
        }
    }
    
    /**
     * 更新itemView的数据
     */
    public final void bind(ShoppingProduct product){
    	setmCurrentUrl(product.getIconUrl());//图片的地址
    	
    	int num = product.getProductNum();//搭配单品数量
        shopNumText.setText(getContext().getString(R.string.dress_num_waterfall, num));
        
        // Appending "" turns the count into text; an int passed to setText would be read as a
        // resource id.
        favNumText.setText(product.getFavNum() + "");//搭配喜欢数
        
        // A null or whitespace-only description hides the text view with GONE so it takes no
        // space; otherwise the trimmed text is shown.
        String desc = product.getDesc();//搭配描述
        if(desc != null) {
        	desc = desc.trim();
        }
        if(TextUtils.isEmpty(desc)) {
            descText.setVisibility(View.GONE);
        }
        else {
        	descText.setVisibility(View.VISIBLE);
        	descText.setText(desc);
        }
    }

    public final void clearImage() {
        this.imageView.load(null, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (DrawableImageView) findViewById(R.id.imageView);
        shopNumText = (TextView) findViewById(R.id.shop_num);
        favNumText = (TextView) findViewById(R.id.fav_number);
        descText = (TextView) findViewById(R.id.recReason);
        contentLayout = (View)findViewById(R.id.item_layout_content_view);
        (new Object[1])[0] = "/////// DressWaterFallItemView initViews() end , mItemDrawableImageView : " + imageView + " , mContentLayout : " + contentLayout;
    }
}
