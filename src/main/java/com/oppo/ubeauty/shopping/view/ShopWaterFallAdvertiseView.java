/*
 * Shows one advertisement cell of a waterfall list as an image with a click handler.
 * onFinishInflate looks up the image and content views; every other method uses them, so it must
 * run first. bind stores the resolved image URL together with a matching cache path and attaches
 * the click listener. loadImage and reloadImage then load from that URL/path pair. The two size
 * methods only change the image's layout params when the size actually differs.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

public class ShopWaterFallAdvertiseView extends RelativeLayout {
    private String currentUrl;
    private String cachePath;
    private DrawableImageView contentImage;
    private View contentView;

    public ShopWaterFallAdvertiseView(Context context) {
        super(context);
    }

    public ShopWaterFallAdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setCurrentUrl(String url) {
        currentUrl = url;
        // The cache path is derived from the URL and a fixed directory, and is set alongside it,
        // so the load methods always get a matching pair.
        cachePath = ShoppingHelper.getCachePath(currentUrl, "/ColorOS/ShoppingCenter/CacheV3/");
    }

    public final void setCornersWhite() {
        // Both ids must exist in the inflated layout, otherwise the lookups return null and the
        // setImageResource calls below throw.
        ImageView mCornerLeftImg = (ImageView) findViewById(R.id.corner_left_top);
        ImageView mCornerRightImg = (ImageView) findViewById(R.id.corner_right_top);
        mCornerLeftImg
                .setImageResource(R.drawable.shop_waterfall_item_corner_left_white);
        mCornerRightImg
                .setImageResource(R.drawable.shop_waterfall_item_corner_right_white);
    }

    /**
     * 设置图片的大小
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public final void setImageSize(final int width, final int height) {
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        // Params are null when the image has not been given layout params yet, so fresh
        // RelativeLayout params are created. Otherwise they are only changed when the size
        // differs, which avoids a needless layout pass.
        if (params == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            contentImage.setLayoutParams(layoutParams);
        } else if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            contentImage.requestLayout();
        }
    }

    public final void bind(WaterfallAdvertise advertise, final String category) {
        // A null advertise clears the click listener, the URL and the cache path, so loadImage
        // does not show the last image.
        if (advertise != null) {
            // The raw image URL is passed through UrlUtils.resolveUrl before it is stored and used
            // for the cache path.
            setCurrentUrl(UrlUtils.resolveUrl(advertise.getImgUrl()));
            // A new listener is made on each bind, holding this view, the category and the
            // advertise it was bound with.
            setOnClickListener(new WaterfallAdClickListener(this, category, advertise));
        } else {
            currentUrl = null;
            cachePath = null;
            setOnClickListener(null);
        }
    }

    public final void loadImage(boolean background) {
        // reloadImage does the same load but always passes true for background.
        contentImage.loadCached(currentUrl, cachePath, background);
    }

    public final void reloadImage() {
        contentImage.loadCached(currentUrl, cachePath, true);
    }

    public final void clearImage() {
        // Loading a null URL and path clears the image, while currentUrl and cachePath are kept
        // for a later reload.
        contentImage.load(null, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentImage = (DrawableImageView) this.findViewById(R.id.imageView);
        contentView = findViewById(R.id.item_layout_content_view);
    }
    public void setContentImageSize(int screenWidth) {
        // Both horizontal paddings of this view and of contentView are subtracted, for example 720
        // - 12 - 12 - 6 - 6 = 684.
        int imageSpace = screenWidth - getPaddingLeft()
                - getPaddingRight() - contentView.getPaddingLeft()
                - contentView.getPaddingRight();

        ViewGroup.LayoutParams params = contentImage.getLayoutParams();

        if (params == null) {
            // On first sizing the height wraps the content. Later calls update only the width and
            // leave the height as it is.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSpace, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentImage.setLayoutParams(layoutParams);
        } else if (params.width != imageSpace) {
            params.width = imageSpace;
            contentImage.requestLayout();
        }
    }
}
