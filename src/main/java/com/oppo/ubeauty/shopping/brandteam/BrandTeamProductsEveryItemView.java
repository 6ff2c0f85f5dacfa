/*
 * A product cell: bindProduct fills the price, former price, discount, short title and a tag
 * chosen by getCod from a BrandProduct. It also sizes the image to a square of half the usable
 * screen width and records the image URL with its cache path. The image itself is fetched by
 * loadImage, or by reloadImage once the URLs are set, so bindProduct has to be called first. The
 * cell width is computed once, when the view is built.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.BrandProduct;

public class BrandTeamProductsEveryItemView extends RelativeLayout {
    // Defines whether price text view is visiable
    private static final int INVISIBLE_FEATHER = -1;
    private static String mLocation = "/ColorOS/ShoppingCenter/CacheV3/";

    // Defines current url
    private String mCurrentUrl;
    /**
     * The cache path for mCurrentUrl; setmCurrentUrl always sets the two together.
     */
    private String mCurrentImageUrl;

    private DrawableImageView mImage;
    private TextView mPrice, mOldPrice, mDiscount;
    private TextView mShortTitle, mTag;
    private BrandProduct mBrandProduct;
    private int mCorrectWidth;

    public BrandTeamProductsEveryItemView(Context context) {
        super(context);
        initView(context);
    }

    public BrandTeamProductsEveryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.brand_team_products_every_item_view, this);

        mImage = (DrawableImageView) view.findViewById(R.id.brand_second_imageView);
        mPrice = (TextView) view.findViewById(R.id.brand_second_price);
        mOldPrice = (TextView) view.findViewById(R.id.brand_second_old_price);
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDiscount = (TextView) view.findViewById(R.id.brand_second_discount);
        mShortTitle = (TextView) view.findViewById(R.id.brand_second_dec);
        mTag = (TextView) view.findViewById(R.id.brand_second_shop_tag_first);

        // Screen width minus twice the sum of both paddings, made even by adding 1 when odd, then
        // halved. For example, 1080 - (12+8)*2 = 1040 gives 520 per cell, and 1041 would become
        // 1042 and give 521.
        int width = DisplayUtils.getScreenWidth(getContext())
                - (getResources()
                        .getDimensionPixelSize(R.dimen.brand_team_product_each_item_padding) + getResources()
                        .getDimensionPixelSize(R.dimen.brand_team_product_list_view_padding)) * 2;
        if (width % 2 != 0) {
            width += 1;
        }
        mCorrectWidth = width / 2;
    }

    private void setmCurrentUrl(String currentUrl) {
        mCurrentUrl = currentUrl;
        mCurrentImageUrl = ShoppingHelper.getCachePath(mCurrentUrl, mLocation);
    }

    /**
     * Loads the product image.
     */
    public final void loadImage() {
        mImage.loadCached(mCurrentUrl, mCurrentImageUrl, true);
    }

    public final void bindProduct(BrandProduct product) {
        mBrandProduct = product;

        // The image is square, both sides use the precomputed width, and requestLayout runs only
        // when the stored size differs.
        final int newBaseWidth = mCorrectWidth;
        final int newBaseHeight = mCorrectWidth;
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(newBaseWidth, newBaseHeight);
            mImage.setLayoutParams(layoutParams);
        } else {
            if (layoutParams.width != newBaseWidth || layoutParams.height != newBaseHeight) {
                layoutParams.width = newBaseWidth;
                layoutParams.height = newBaseHeight;
                mImage.requestLayout();
            }
        }
        setmCurrentUrl(UrlUtils.resolveUrl(product.getImgUrl()));

        // Set item price
        final int mRealPrice = (int) product.getPrice();
        // Rounds to one decimal place: 12.34 * 10 = 123.4, which rounds to 123 and divides back to
        // 12.3. A whole price shows as, for example, 12.0.
        String priceContent = "\u00A5 "
                + Math.round(product.getPrice() * 10.0f) / 10.0f;
        if (mPrice != null && mRealPrice != INVISIBLE_FEATHER) {
            mPrice.setText(priceContent);
            mPrice.setVisibility(View.VISIBLE);
        } else {
            mPrice.setVisibility(View.INVISIBLE);
        }

        // Set old price
        final int mOldRealPrice = (int) product.getFormerPrice();
        String oldPriceContent = "\u00A5 "
                + Math.round(product.getFormerPrice() * 10.0f) / 10.0f;
        if (mOldPrice != null && mOldRealPrice != INVISIBLE_FEATHER) {
            mOldPrice.setText(oldPriceContent + " ");
            mOldPrice.setVisibility(View.VISIBLE);
        } else {
            mOldPrice.setVisibility(View.INVISIBLE);
        }

        // Set discount
        final int realDiscount = (int) product.getDiscount();
        // Unlike the prices, the discount is appended unrounded, followed by the
        // brand_team_discount string.
        String discountContent = product.getDiscount()
                + getResources().getString(R.string.brand_team_discount);
        if (mDiscount != null && realDiscount != INVISIBLE_FEATHER) {
            mDiscount.setText(discountContent);
            mDiscount.setVisibility(View.VISIBLE);
        } else {
            mDiscount.setVisibility(View.INVISIBLE);
        }

        final String mCurrentTitle = product.getShortTitle();
        if (!TextUtils.isEmpty(mCurrentTitle)) {
            if (mShortTitle != null) {
                mShortTitle.setText(mCurrentTitle);
                mShortTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (mShortTitle != null) {
                mShortTitle.setVisibility(View.INVISIBLE);
            }
        }

        // Only a getCod value of 1 shows the tag. Any other value hides it with GONE, so it gives
        // up its space, unlike the other fields, which use INVISIBLE.
        if (product.getCod() == 1) {
            if (mTag != null) {
                mTag.setBackgroundResource(R.drawable.shop_cod_tag_bg);
                mTag.setText(getResources().getString(R.string.product_cod_tag));
                mTag.setVisibility(View.VISIBLE);
            }
        } else {
            mTag.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the image once its urls are set.
     */
    public final void reloadImage() {
        // A null or empty URL skips the load, while loadImage passes its URLs on without this
        // check.
        if (!TextUtils.isEmpty(mCurrentUrl) && !TextUtils.isEmpty(mCurrentImageUrl)) {
            mImage.loadCached(mCurrentUrl, mCurrentImageUrl, true);
        }
    }

    public BrandProduct getBrandProduct() {
        return mBrandProduct;
    }
}
