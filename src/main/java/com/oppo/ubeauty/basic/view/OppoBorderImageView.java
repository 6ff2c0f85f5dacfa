/*
 * A LinearLayout that wraps a single DrawableImageView with padding and a scalable frame
 * background, and caps the image at maximum width and height dimensions. setImageUrl picks a
 * normal or low-resolution URL from the stored image-quality preferences and the network state. It
 * then asks the inner view to load that URL with a cache path. When the inner view gets a non-null
 * drawable, it switches the outer background to bgResId, so setBgResId only takes effect if it is
 * called before the image arrives.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.ImagePathUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

/**
 * 图片加边框的imageview.
 */
public class OppoBorderImageView extends LinearLayout {

    private DrawableImageView imageView;
    
    private int bgResId;
    
    /**
     * Fixed at 5 pixels; the padding adds 3 more on the left and right, giving 8, 5, 8, 5.
     */
    private final int borderWidth;
    
    public OppoBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default frame applied once an image loads; until then the constructor's own
        // background is shown.
        bgResId = R.drawable.basic_pic_bg_scaleable_s;
        borderWidth = 5;
        imageView = new BorderDrawableImageView(context);
        imageView.setImgScaleType(DrawableImageView.ScaleMode.W_H_LIMIT);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.topic_picture_max_widht));
        imageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.topic_picture_max_height));
        setBackgroundResource(R.drawable.basic_pic_bg_scaleable);
        setPadding(borderWidth + 3, borderWidth, borderWidth + 3, borderWidth);
        this.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    public void setBgResId(int resId) {
        this.bgResId = resId;
    }
    
    /**
     * An inner class, so it can read the outer view's bgResId and set the outer view's background.
     */
    final class BorderDrawableImageView extends DrawableImageView {
        
        public BorderDrawableImageView(Context context) {
            super(context);
        }

        @Override
        public final void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // A null drawable keeps whatever background the outer view already has.
            if (null != drawable) {
                //如果图片加载成功 就把边框资源加入背景
                OppoBorderImageView.this.setBackgroundResource(OppoBorderImageView.this.bgResId);
            }
        }
    }
    
    public final void setImageUrl(String url) {
        String urlPath = null;
        new ImagePathUtil();
        // When this boolean preference is on, connectivity decides: when connected the normal path
        // is used, otherwise the low-resolution one.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("msg_switch_image_quality", false)) {
            if (NetworkUtils.isConnected(getContext())) {
                urlPath = ImagePathUtil.toNormalPath(url);
            } else {
                urlPath = ImagePathUtil.toLowResPath(url);
            }
        } else {
            Context context = getContext();
            // Otherwise the stored string choice decides: only a value equal to the high-quality
            // string gives the normal path, and any other value gives low resolution.
            String currOption = PreferenceManager.getDefaultSharedPreferences(context).getString("msg_down_image", "");
            if (context.getString(R.string.str_image_quality_high).equals(currOption)) {
                urlPath = ImagePathUtil.toNormalPath(url);
            } else {
                urlPath = ImagePathUtil.toLowResPath(url);
            }
        }
        // The cache path is computed from the chosen URL, not from the URL that was passed in.
        imageView.load(urlPath, ShoppingHelper.getCachePath(urlPath, "/ColorOS/ShoppingCenter/CacheV3/"));
    }
}
