/*
 * Renders a product card in the waterfall from a ShoppingProduct. It shows the price, the favorite
 * count, the recommendation reason and either product tags or a publisher badge. onFinishInflate
 * finds all child views, so it must run before bind, resizeImage or any load. bind also records
 * the image URL and cache path that loadImage and reloadImage later use. Which tag mode bind uses
 * depends on belongTo, so setmWhereWaterFallBelongTo has to be called before bind.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

public class ShopWaterFallItemView extends RelativeLayout {
    private TextView priceView;
    private TextView favNumberView;
    private TextView recommendTag;
    private TextView firstTag;
    private TextView secondTag;
    private TextView reasonView;
    private DrawableImageView contentImage;
    private View contentView;
    private String currentUrl;
    private String cachePath;
    /**
     * With the default of -1, bind takes the publisher-badge branch. Only the value 1 switches it
     * to product tags.
     */
    private int belongTo = -1;// 标记在哪个位置使用

    public ShopWaterFallItemView(Context context) {
        super(context);
    }

    public ShopWaterFallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The discount check runs first, so text that contains both the discount and the free-shipping
     * strings gets the first background. Text that matches neither alternates by index: 0 gives
     * the first background, 1 the second, and 2 the first again.
     */
    private int tagBackground(String text, int index) {
        int[] tagBackgrounds = {R.drawable.tag_background_pink_daily_pick,
                R.drawable.tag_background_orange_daily_pick};
        if (!TextUtils.isEmpty(text)
                && text.contains(getResources().getString(R.string.shop_tag_discount))) {
            return tagBackgrounds[0];
        } else if (!TextUtils.isEmpty(text)
                && text.contains(getResources().getString(R.string.shop_tag_baoyou))) {
            return tagBackgrounds[1];
        } else {
            return tagBackgrounds[index % 2];
        }
    }

    private void setmCurrentUrl(String url) {
        currentUrl = url;
        cachePath = ShoppingHelper.getCachePath(currentUrl, "/ColorOS/ShoppingCenter/CacheV3/");
    }

    /**
     * The reason is fixed at two lines and the top corners are swapped to the white drawables.
     */
    public final void setReasonTwoLines() {
        reasonView.setLines(2);
        ImageView mCornerLeftImg = (ImageView) findViewById(R.id.corner_left_top);
        ImageView mCornerRightImg = (ImageView) findViewById(R.id.corner_right_top);
        mCornerLeftImg
                .setImageResource(R.drawable.shop_waterfall_item_corner_left_white);
        mCornerRightImg
                .setImageResource(R.drawable.shop_waterfall_item_corner_right_white);
    }

    /**
     * 自动调整图片的大小
     * @param containerWidth
     * @param scale          图片的比例
     */
    public final void resizeImage(int containerWidth, float scale) {
        // Both paddings of this view and of contentView are subtracted. For example,
        // 540 - 10 - 10 - 8 - 8 = 504, and a scale of 1.5 gives a height of 756. The cast truncates
        // any fraction.
        int imageWidth = containerWidth - getPaddingLeft()
                - getPaddingRight() - contentView.getPaddingLeft() - contentView.getPaddingRight();
        int imageHeight = (int) (imageWidth * scale);
        //图片的布局参数
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        // Params are null before the image has layout params, so they are created here. The else
        // branch touches them only on a real size change.
        if (params == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            contentImage.setLayoutParams(layoutParams);
        } else if (params.width != imageWidth || params.height != imageHeight) {
            //避免重复绘制
            params.width = imageWidth;
            params.height = imageHeight;
            contentImage.requestLayout();
        }
    }

    public final void bind(ShoppingProduct product) {
        // hideReason is true here, so an empty reason collapses the row with GONE instead of
        // keeping its space.
        bind(product, true);
    }

    public final void bind(ShoppingProduct product, boolean hideReason) {
        // The discount price is used only when positive. For example, a discount of 0 with a price
        // of 99.5 falls back to 99.5, and floatToInt then converts it before formatting.
        float price = product.getPriceDiscount();
        if (price <= 0) {
            price = product.getPrice();
        }
        priceView.setText(getContext().getString(R.string.beauty_dress_price,
                String.valueOf(ShoppingHelper.floatToInt(price))));
        favNumberView.setText(product.getFavNum() + "");
        setmCurrentUrl(product.getIconUrl());
        String reason = product.getRecReason();
        // The reason is trimmed, so a reason made only of whitespace counts as empty and is hidden
        // below.
        if (reason != null) {
            reason = reason.trim();
        }

        if (TextUtils.isEmpty(reason)) {
            // GONE removes the reason row's space. INVISIBLE keeps the space, so the card keeps
            // the same height as cards that have a reason.
            if (hideReason) {
                reasonView.setVisibility(GONE);
            } else {
                reasonView.setVisibility(INVISIBLE);
            }
        } else {
            reasonView.setVisibility(VISIBLE);
            reasonView.setText(reason);
        }
        // 标签
        String[] tags = product.getTags();
        // Only the first two tags are shown, and any further tags are ignored. The recommend badge
        // is hidden in this mode.
        if (belongTo == 1 && tags != null
                && tags.length > 0) {
            recommendTag.setVisibility(GONE);
            firstTag.setBackgroundResource(tagBackground(tags[0], 0));
            firstTag.setText(tags[0]);
            firstTag.setVisibility(VISIBLE);
            // With a single tag, secondTag is hidden explicitly, so a visibility left over from an
            // earlier bind does not stay on screen.
            if (tags.length >= 2) {
                secondTag.setBackgroundResource(tagBackground(tags[1], 1));
                secondTag.setText(tags[1]);
                secondTag.setVisibility(VISIBLE);
            } else {
                secondTag.setVisibility(GONE);
            }
        } else {
            // In badge mode both tag views are hidden, whatever tags the product has.
            firstTag.setVisibility(GONE);
            secondTag.setVisibility(GONE);
            // 左上角的推荐标签
            int peopleRecommend = product.getPublishedByWho();
            if (peopleRecommend == 2) {// 自己发布的，置为我的推荐
                recommendTag
                        .setBackgroundResource(R.drawable.shop_recommend_by_me);
                recommendTag.setText(R.string.shop_recommend_by_me);
                recommendTag.setVisibility(VISIBLE);
            } else if (peopleRecommend == 1) {// 达人发布，置为达人推荐
                recommendTag
                        .setBackgroundResource(R.drawable.shop_recommend_by_daren);
                recommendTag.setText(R.string.shop_recommend_by_daren);
                recommendTag.setVisibility(VISIBLE);
            } else {
                recommendTag.setVisibility(GONE);
            }
        }
    }

    public final void loadImage(boolean background) {
        // This loads the URL and cache path stored by the last bind.
        contentImage.loadCached(currentUrl, cachePath, background);
    }

    public final void reloadImage() {
        contentImage.loadCached(currentUrl, cachePath, true);
    }

    public final void clearImage() {
        contentImage.load(null, null);
    }

    public int getmWhereWaterFallBelongTo() {
        return belongTo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All fields used by bind and the image methods are assigned here. Calling them earlier
        // dereferences null.
        priceView = (TextView) this.findViewById(R.id.price);
        favNumberView = (TextView) this.findViewById(R.id.fav_number);
        contentImage = (DrawableImageView) this.findViewById(R.id.imageView);
        reasonView = (TextView) this.findViewById(R.id.recReason);
        recommendTag = (TextView) this.findViewById(R.id.shop_tag_recommend);
        firstTag = (TextView) this.findViewById(R.id.shop_tag_first);
        secondTag = (TextView) this.findViewById(R.id.shop_tag_second);
        contentView = findViewById(R.id.item_layout_content_view);
    }

    public void setContentImageSize(int screenWidth) {
        // A scale of 1 makes the image square, with its width worked out by resizeImage's padding
        // rule.
        resizeImage(screenWidth, 1);
    }

    /**
     * 设置图片缩放类型
     *
     * @param scaleType
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        contentImage.setScaleType(scaleType);
    }

    public void setmWhereWaterFallBelongTo(int mWhereWaterFallBelongTo) {
        // bind reads this value, so it must be set before bind for the tag mode to apply.
        this.belongTo = mWhereWaterFallBelongTo;
    }
}
