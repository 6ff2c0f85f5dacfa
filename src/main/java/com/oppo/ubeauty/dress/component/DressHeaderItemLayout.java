/*
 * One category tile in the header: an image and a title filled from a DressCategoryInfo, plus a
 * click listener built from the category's parameter and name. Child views are looked up in
 * onFinishInflate, so applyCover and bind skip views that were not found. The last bound picture
 * url is kept so reloadImage can fetch it again.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.DressCategoryInfo;

/**
 * Description:顶部的分类-Item
 */
public class DressHeaderItemLayout extends RelativeLayout {

    final String TAG = DressHeaderItemLayout.class.getSimpleName();
    Context context;

    private DrawableImageView imageView;
    private TextView titleView;
    private String picUrl;

    public DressHeaderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DressHeaderItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    public final void applyCover() {
        if (imageView != null) {
            imageView
                    .setCoverDrawable(getResources().getDrawable(
                            R.drawable.home_discount_corner_cover));
        }
    }

    public final void bind(DressCategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            // Stored even when null or empty, in which case reloadImage does nothing.
            picUrl = categoryInfo.getCatPic();
            DrawableImageView drawableImageView = imageView;
            TextView view = titleView;
            if (categoryInfo != null) {
                String picUrl = categoryInfo.getCatPic();
                String category = categoryInfo.getCatName();
                String param = categoryInfo.getCatPara();

                if (drawableImageView != null) {
                    String TAG = this.TAG;
                    String str = "setCategoryImage() picUrl : " + picUrl
                            + " , category : " + category + " , param : " + param;
                    if (!TextUtils.isEmpty(picUrl)) {
                        // The image loads only for a non-empty url, into a cache path derived from
                        // that url under a fixed directory.
                        drawableImageView.load(picUrl, ShoppingHelper.getCachePath(picUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
                    }
                }

                if (view != null) {
                    // An empty name leaves the previous title in place.
                    if (!TextUtils.isEmpty(category)) {
                        view.setText(category);
                    }
                }

                // Each bind replaces the click listener, so a tap uses the most recently bound
                // parameter and name.
                setOnClickListener(new CategoryClickListener(this, param, category));
            }
        }
    }

    public final void reloadImage() {
        if (!TextUtils.isEmpty(picUrl)) {
            // imageView is used without a null check, so this expects the tile to have been
            // inflated from its layout.
            imageView.load(picUrl, ShoppingHelper.getCachePath(picUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (DrawableImageView) findViewById(R.id.meida_top_type_image);
        titleView = (TextView) findViewById(R.id.meida_top_type_text);
    }

}
