/*
 * Supplies item views for a waterfall list of shopping products from the adapter's own copy of the
 * product list. Each product is shown either as a shop item view or as a dress item view, chosen
 * by its type string. Each view is sized to half the given width, and its image height comes from
 * the product's aspect ratio. Clicks go through ProductClickHandler, which stores the clicked
 * position in selectedPosition before it calls the registered ProductClickListener.
 * onChildScrolled asks a child view to load its image, and isScrollStateHandled accepts only
 * scroll state 0.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.PLA_AbsListView;
import com.oppo.ubeauty.basic.view.waterfall.WaterfallAdapter;
import com.oppo.ubeauty.dress.view.DressWaterFallItemView;
import com.oppo.ubeauty.shopping.view.ShopWaterFallItemView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public final class ProductWaterfallAdapter extends WaterfallAdapter implements ScrollStateRefreshListener.ChildScrollCallback {
    
    private LayoutInflater inflater;
    
    /**
     * Item padding in pixels: 2dp on the left and right here, and 12dp on top in verticalPadding.
     * The bottom padding is always 0.
     */
    private int horizontalPadding;
    
    private int verticalPadding;
    
    /**
     * The adapter owns this list and never reassigns it, so it is never null. Every mutator copies
     * items into it rather than keeping the caller's list.
     */
    private List<ShoppingProduct> products = new ArrayList<ShoppingProduct>();
    
    /**
     * This width is given to every item's layout params and to resizeImage.
     */
    private int columnWidth;
    
   /**
    * Package-private so that ProductClickHandler can read it. While it is null, clicks do nothing.
    */
   ProductClickListener clickListener;
    
   /**
    * Holds the last clicked position, written by ProductClickHandler, and -1 means none. It is not
    * reset when the list changes, which is why getSelectedPosition range-checks it.
    */
   int selectedPosition = -1;
    
    public ProductWaterfallAdapter(Context context, List<ShoppingProduct> products, int itemWidth) {
        horizontalPadding = DisplayUtils.dipToPx(context, 2.0F);
        verticalPadding = DisplayUtils.dipToPx(context, 12.0F);
        // Integer division drops the remainder, so an itemWidth of 721 gives 360.
        columnWidth = itemWidth / 2;
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the adapter empty. Otherwise the items are copied, so later edits to
        // the caller's list are not seen.
        if (null != products) {
            this.products.addAll(products);
        }
    }
    
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range yields null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        } else {
            return products.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        
        // Maps the type string to a view type. "comb" gives type 1, while "product", any other
        // string and a null type all give type 0.
        String type = ((ShoppingProduct) getItem(position)).getType();
        if ("product".equals(type)) {
            
            return 0;
        } else if ("comb".equals(type)) {
            
            return 1;
        } 
        
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns (0 and 1), so that
        // recycled views are kept apart by type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        int type = getItemViewType(position);
        boolean conversionNull = convertView == null;
        if (type == 0) {
            
            ShopWaterFallItemView shopView;
            // A recycled view of the other class is not reused. Because the view is inflated
            // without a parent, its layout params and padding must be set here.
            if (conversionNull || !(convertView instanceof ShopWaterFallItemView)) {
                
                shopView = (ShopWaterFallItemView) inflater.inflate(R.layout.shop_water_fall_item_view, null);
                shopView.setLayoutParams(new PLA_AbsListView.LayoutParams(columnWidth));
                shopView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
            } else {
                
                shopView = (ShopWaterFallItemView) convertView;
            }
            
            Object objItem = getItem(position);
            if (objItem != null) {
                
                final ShoppingProduct product = (ShoppingProduct) objItem;
                float width = product.getConvertedWidth();
                float height = product.getConvertedHeight();
                if (width <= 0 || height <= 0) {
                    String reason = "updateScrollItem error width=" + width + " height=" + height + " isAdapterGetView=" + true;
                }
                int targetWidth = columnWidth;
                // The ratio is height over width. For example, 450 / 300 gives 1.5, so the image
                // is 1.5 times the column width tall. If either size is 0 or negative, the 4:3
                // fallback gives about 1.33.
                float ratio = height / width;
                // Fall back to a 4:3 aspect ratio when the size is unknown
                if (width <= 0 || height <= 0) {
                    ratio = 4F / 3;
                }
                if (ratio > 0) {
                    shopView.resizeImage(targetWidth, ratio);
                }
                shopView.bind(product);
                shopView.reloadImage();
                // A new handler is attached on every bind, so a recycled view always reports the
                // product and position it now shows.
                shopView.setOnClickListener(createClickListener(product, position));
            }
            convertView = shopView;
        } else if (type == 1) {
            // Follows the same steps as the type 0 branch but uses the dress layout, and it loads
            // the image with loadImage instead of reloadImage.
            DressWaterFallItemView dressView;
            if (conversionNull || !(convertView instanceof DressWaterFallItemView)) {
                dressView = (DressWaterFallItemView) inflater.inflate(R.layout.dress_water_fall_item_view, null);
                dressView.setLayoutParams(new PLA_AbsListView.LayoutParams(columnWidth));
                dressView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
            } else {
                dressView = (DressWaterFallItemView) convertView;
            }
            
            Object objItem = getItem(position);
            if (objItem != null) {
                final ShoppingProduct product = (ShoppingProduct) objItem;
                float width = product.getConvertedWidth();
                float height = product.getConvertedHeight();
                
                if (width <= 0 || height <= 0) {
                    String reason = "updateScrollItem error width=" + width + " height=" + height + " isAdapterGetView=" + true;
                }
                int targetWidth = columnWidth;
                float ratio = height / width;
                // Fall back to a 4:3 aspect ratio when the size is unknown
                if (width <= 0 || height <= 0) {
                    ratio = 4F / 3;
                }
                if (ratio > 0) {
                    dressView.resizeImage(targetWidth, ratio);
                }
                dressView.bind(product);
                dressView.loadImage();
                dressView.setOnClickListener(createClickListener(product, position));
            }
            convertView = dressView;
        } 
        
        return convertView;
    }
    
    
    private View.OnClickListener createClickListener(final ShoppingProduct product, final int position) {
        return new ProductClickHandler(this, position, product);
    }
    
    @Override
    public void onScrolled() {
    }
    @Override
    public boolean isScrollStateHandled(int scrollState) {
        // Only scroll state 0 is handled; every other state returns false.
        return scrollState == 0;
    }
    @Override
    public boolean onChildScrolled(ViewGroup container, int position, View childView,
            int heightChange) {
        
        // Each item view class loads its image with the same call that getView uses. Other child
        // views are skipped, but true is still returned.
        if (childView instanceof ShopWaterFallItemView) {
            ShopWaterFallItemView shopItemView = (ShopWaterFallItemView) childView;
            shopItemView.reloadImage();
        } else if (childView instanceof DressWaterFallItemView) {
            
            DressWaterFallItemView dressItemView = (DressWaterFallItemView) childView;
            dressItemView.loadImage();
        }
        return true;
    }
    
    /**
     * 设置商品展示项点击回调
     * 
     * @param clickListener
     */
    public void setItemClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    /**
     * 设置产品，将替换原数据列表
     * 
     * @param products
     */
    public void setProducts(List<ShoppingProduct> products) {
        // A null list is ignored and the current data is kept. Otherwise the list is replaced and
        // the change is reported through dispatchDataChanged, whereas refreshProducts uses
        // notifyDataChanged.
        if (null != products) {
            this.products.clear();
            this.products.addAll(products);
            dispatchDataChanged();
        }
    }

    /**
     * 清空原数据，重设新数据
     * 
     * @param products
     */
    public void refreshProducts(List<ShoppingProduct> products) {
        if (null != products) {
            this.products.clear();
            this.products.addAll(products);
            notifyDataChanged();
        }
    }
    
    /**
     * 在原数据上继续添加新数据
     * 
     * @param products
     */
    public void appendProducts(List<ShoppingProduct> products) {
        if (null != products) {
            // New items go on the end, so existing positions, including selectedPosition, keep
            // their products.
            this.products.addAll(products);
            notifyDataChanged();
        }
    }

    public List<ShoppingProduct> getProducts() {
        
        // Returns a copy, so callers can change it without touching the adapter's list.
        return null == products ? null : new ArrayList<ShoppingProduct>(products);
    }

    
    public int getSelectedPosition() {
        
        // A stale selection past the end of the current list reads as -1. For example, a stored 5
        // after the list shrinks to 3 items gives -1.
        if (selectedPosition < 0 || selectedPosition >= getCount()) {
            return -1;
        } else {
            return selectedPosition;
        }
    }

    
    public void clearProducts() {
        // Unlike the setters, this always notifies, even when the list was already empty.
        // selectedPosition is kept, but getSelectedPosition then reads it as -1.
        products.clear();
        notifyDataChanged();
    }
    
    /**
     * 产品点击回调
     */
    public interface ProductClickListener {
        
        /**
         * 触发点击商品回调
         */
        public void onProductClick(ShoppingProduct shoppingProduct);
    }

}
