/*
 * Row view for one brand in the brand list. It shows a name, a discount or member-only label, and
 * a banner area holding either one wide image or two product images split by a divider.
 * onFinishInflate looks up every child, so it must have run before any bind method. The adapter
 * calls setItemTextDetail, bindBanners and bindClickListener for each row. Images go through
 * loadBanner, which resolves a cache path under a fixed directory.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.Brand;

public class BrandItemView extends RelativeLayout {

    /**
     * 构建。
     */
    public BrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each id must exist in the inflated layout; a missing banner layout leaves the field null
        // and the setTag below throws.
        mBrandNameView = (TextView) findViewById(R.id.brand_name);
        mbannerLayout = (LinearLayout) findViewById(R.id.brand_banner_layout);

        mLeftBanner = (DrawableImageView) findViewById(R.id.brand_banner_left);
        mRightBanner = (DrawableImageView) findViewById(R.id.brand_banner_right);
        mDividerView = findViewById(R.id.brand_banner_divider);
        mDiscountView = (TextView) findViewById(R.id.brand_discount_oppo1);
        // Fixed tag label on the banner container; bindClickListener adds the brand itself under a
        // second tag key.
        mbannerLayout.setTag(R.id.tag_object_index,
                "BrandItemView.Click");
    }

    public void setItemTextDetail(Brand bean) {
        mBrandNameView.setText(bean.getName());
        // The member-only description wins only when it is non-empty; otherwise the discount value
        // is formatted into the shop_brand_discount_format string.
        if (bean.isOnlyForOPPOer()
                && !TextUtils.isEmpty(bean.getForOppoerDesc())) {
            mDiscountView.setText(bean.getForOppoerDesc());
        } else {
            final Resources res = getResources();
            final String label = res
                    .getString(R.string.shop_brand_discount_format, bean.getDiscount());
            mDiscountView.setText(label);
        }
    }

    public final void bindClickListener(final OnClickListener l,
            final Brand bean) {
        // The brand is stored even for offline brands, but those get no click listener, so tapping
        // their banner calls nothing.
        mbannerLayout.setTag(R.id.tag_object_bean, bean);
        if (bean.isBrandOffLine()) {
            mbannerLayout.setOnClickListener(null);
        } else {
            mbannerLayout.setOnClickListener(l);
        }
    }

    private static void loadBanner(final DrawableImageView view,
            final String url, final boolean reusing) {
        // With a URL the image is loaded through its cache file path; with none, load(null, null)
        // is called on the view.
        if (!TextUtils.isEmpty(url)) {
            final String fn = ShoppingHelper.getCachePath(url,
                    "/ColorOS/ShoppingCenter/CacheV3/");
            view.loadCached(url, fn, reusing);
        } else {
            view.load(null, null);
        }
    }

    /**
     * 填充品牌banner。
     * 
     * @param bean 品牌相关对象
     */
    public final void bindBanners(final Brand bean,
            final boolean reusing) {
        // Choice order: a non-empty resolved bannerImage fills the left slot alone. Otherwise, two
        // or more product banners fill left and right with the divider shown. Otherwise, the first
        // product banner, or none, fills the left slot. Example: an empty bannerImage with banners
        // [a, b, c] shows a and b, and c is ignored.
        final String[] productBanners = bean.getProductBannerArray();
        final String url = UrlUtils.resolveUrl(bean.getBannerImage());
        if (!TextUtils.isEmpty(url)) {
            mRightBanner.setVisibility(GONE);
            mDividerView.setVisibility(GONE);
            loadBanner(mLeftBanner, url, reusing);
        } else {
            if (productBanners != null && productBanners.length >= 2) {
                mRightBanner.setVisibility(VISIBLE);
                mDividerView.setVisibility(VISIBLE);
                loadBanner(mLeftBanner,
                        UrlUtils.resolveUrl(productBanners[0]),
                        reusing);
                loadBanner(mRightBanner,
                        UrlUtils.resolveUrl(productBanners[1]),
                        reusing);
            } else {
                mRightBanner.setVisibility(GONE);
                mDividerView.setVisibility(GONE);
                if (productBanners != null && productBanners.length > 0) {
                    loadBanner(mLeftBanner,
                            UrlUtils.resolveUrl(productBanners[0]),
                            reusing);
                } else {
                    loadBanner(mLeftBanner, null, reusing);
                }
            }
        }
    }

    private TextView mBrandNameView;
    private LinearLayout mbannerLayout;
    private DrawableImageView mLeftBanner;
    private DrawableImageView mRightBanner;
    private View mDividerView;
    private TextView mDiscountView;
}
