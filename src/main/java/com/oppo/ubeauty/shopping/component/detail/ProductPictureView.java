/*
 * Shows a product's pictures as a vertical list of images whose heights follow each image's
 * width-to-height ratio. setProduct builds the full list of ImageItems, a main image followed by
 * any extra images with their sizes, but gives the adapter only the first one. updateImages must
 * be called afterward to swap in the full list, and it hides the view when there is no product, no
 * image or no adapter. The adapter records every cache path it loads, so clearAdapterCache can
 * remove those entries from ImageCache.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.cache.ImageCache;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.view.CategoryListView;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingProductMoreImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPictureView extends RelativeLayout {

    private CategoryListView listView;

    private PictureAdapter adapter;

    private ShoppingProduct product;

    /**
     * Full image list built by setProduct; the adapter works on its own copy, so clearing the
     * adapter's list leaves this one intact.
     */
    private List<ImageItem> imageItems;

    /**
     * This constructor does not inflate the layout, so listView is only set up by the two-argument
     * constructor.
     */
    public ProductPictureView(Context context) {
        super(context);
    }

    /**
     * Inflates the list layout into this view and removes the list divider, so the images sit
     * directly one below another.
     */
    public ProductPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.shopping_product_picture_activity, this);
        listView = (CategoryListView) root.findViewById(R.id.list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * Replaces the adapter's single first image with every image from setProduct. It has an effect
     * only after setProduct has created the adapter; otherwise the view is hidden.
     */
    public final void updateImages(){
        if(product != null){
            if(!ListUtils.isEmpty(imageItems)){
                if(adapter != null){
                    adapter.setItems(imageItems);
                } else {
                    setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * A null product hides the view and keeps the previous product and images.
     */
    public final void setProduct(ShoppingProduct product) {
        if(product == null){
            setVisibility(View.GONE);
        } else {
            this.product = product;
            if(product != null){
                imageItems = new ArrayList<ImageItem>();
                ShoppingProduct pd = this.product;
                ImageItem mainImage = null;
                if(pd != null){
                    String imgUrl = pd.getImgUrl();
                    // The icon url is used instead of imgUrl when imgUrl is null, empty or begins
                    // with an underscore; the converted width and height apply in both cases.
                    if ((imgUrl != null && (imgUrl.startsWith("_") || "".equals(imgUrl))) || imgUrl == null) {
                        mainImage = new ImageItem(pd.getIconUrl(), pd.getConvertedWidth(), pd.getConvertedHeight());
                    } else {
                        mainImage = new ImageItem(pd.getImgUrl(), pd.getConvertedWidth(), pd.getConvertedHeight());
                    }
                }
                    if(mainImage != null){
                        imageItems.add(mainImage);
                    }
                    ShoppingProductMoreImages moreImages = product.getMoreImages();
                    if(moreImages != null) {
                        String[] imageUrls = moreImages.getImages();
                        // Sizes come as one comma-separated string, matched to the urls by index.
                        // For "300x400,500x600" and three urls, the third image gets no size and
                        // keeps width and height 0.
                        String imageSizes = moreImages.getImagesSize();
                        String[] imageSizesArray = null;
                        if(!TextUtils.isEmpty(imageSizes)) {
                            imageSizesArray = imageSizes.split(",");
                        }
                        if(imageUrls != null && imageUrls.length > 0){
                            for(int index = 0; index < imageUrls.length; index++) {
                                String imageSize = null;
                                if(imageSizesArray != null && imageSizesArray.length > index) {
                                    imageSize = imageSizesArray[index];
                                }
                                ImageItem imageItem = new ImageItem(imageUrls[index], imageSize);
                                imageItems.add(imageItem);
                            }
                        }
                    }

                if(imageItems != null && imageItems.size() > 0){
                    // Only the first item is handed to the adapter, copied into a new list, so the
                    // adapter's setItems can clear it without emptying imageItems.
                    List<ImageItem> subImageItems = new ArrayList<ImageItem>(imageItems.subList(0, 1));
                    if(subImageItems.size() > 0){
                        adapter = new PictureAdapter(getContext(), subImageItems);
                        listView.setAdapter(adapter);
                    }
                } else {
                    setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One picture with its resolved url, the pixel size used for the height ratio, and a cache
     * path derived from the unresolved url.
     */
    private final class ImageItem {
        private String url;

        private int width;

        private int height;

        private String cachePath;

        public ImageItem(String iurl, int w, int h) {
            url = UrlUtils.resolveUrl(iurl);
            width = w;
            height = h;
            cachePath = ShoppingHelper.getCachePath(iurl,
                            "/ColorOS/ShoppingCenter/CacheV3/");
        }

        /**
         * Turns a size such as "640x480" into width 640 and height 480, with 0 passed as the parse
         * fallback. A missing size, or one that does not split into exactly two parts, leaves both
         * at 0.
         */
        public ImageItem(String iurl, String size) {
            url = UrlUtils.resolveUrl(iurl);
            if(!TextUtils.isEmpty(size)) {
                String[] sizeArray = size.split("x");
                if(sizeArray != null && sizeArray.length == 2) {
                    width = ParseUtils.parseInt(sizeArray[0], 0);
                    height = ParseUtils.parseInt(sizeArray[1], 0);
                }
            }
            cachePath = ShoppingHelper.getCachePath(iurl,
                    "/ColorOS/ShoppingCenter/CacheV3/");
        }
    }
    
    private static final class PictureAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<ImageItem> items;

        /**
         * Cache paths of loaded images, each stored as both key and value so a path is kept once;
         * the map is created on first use.
         */
        private Map<String, String> cachedUrls;

        public PictureAdapter(Context context, List<ImageItem> list) {
            inflater = LayoutInflater.from(context);
            this.items = list;
        }

        /**
         * Removes every recorded path from ImageCache and drops the map, so the next getView
         * starts a new record. Does nothing if no path was recorded.
         */
        public final void flushCache(){
            if(cachedUrls != null){
                if(cachedUrls.size() > 0){
                    List<String> keys = new ArrayList<String>(cachedUrls.values());
                    ImageCache.removeAll(keys);
                    cachedUrls = null;
                }
            }
        }

        /**
         * Copies the entries into the adapter's own list rather than keeping i, then redraws. A
         * null list is ignored.
         */
        public final void setItems(List<ImageItem> i) {
            if (i != null) {
            	items.clear();
            	items.addAll(i);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses the holder stored in a recycled view's tag. The scale type and height ratio are
         * set before load, so the image is sized from its declared width and height. A position
         * past the list leaves the view unchanged.
         */
        @Override
        public View getView(int pos, View reuseView, ViewGroup arg2) {
            View newView = reuseView;
            ViewHolder viewHolder = null;
            if (newView == null) {
                newView = inflater.inflate(R.layout.shopping_product_picture_activity_item, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (BitmapView) newView.findViewById(R.id.image_view);
                newView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) newView.getTag();
            }

            if(items != null && items.size() > pos) {
                ImageItem item = items.get(pos);
                viewHolder.image.setType(BitmapView.ScaleType.W_FIXED_H_ADAPT);
                viewHolder.image.setHeightByRatio(item.width, item.height);
                viewHolder.image.load(item.url, item.cachePath);
                if(!TextUtils.isEmpty(item.cachePath)){
                    if(cachedUrls == null){
                        cachedUrls = new HashMap<String, String>();
                    }
                    cachedUrls.put(item.cachePath, item.cachePath);
                }
                String urlInfo = "url = " + item.url;
                String sizeInfo = "position = " + pos + "  with = " + item.width
                        + "  height = " + item.height;
            }
            return newView;
        }

        final static class ViewHolder {
            BitmapView image;
        }

    }

    /**
     * Delegates to the adapter; does nothing before setProduct has created one.
     */
    public final void clearAdapterCache(){
        if(adapter != null){
            adapter.flushCache();
        }
    }

}
