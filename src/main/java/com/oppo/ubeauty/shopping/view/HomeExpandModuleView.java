/*
 * Shows up to three images of a module group as one large tile on the left and up to two stacked
 * tiles on the right, and each tile opens its entry when tapped. refresh picks a base image height
 * and lays out the tiles for one, two or three items. The height comes from the group's own height
 * when positive, or else from a single- or multi-image dimension. onClick maps the tapped view to
 * an item index, and openEntry hands that item to ModuleEntryController. onFinishInflate must run
 * before refresh or onClick, since it finds the views and sets the listeners.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

public class HomeExpandModuleView extends LinearLayout implements View.OnClickListener, HomeHeaderLayout.ModuleItem {

    private View rightLayout;
    private DrawableImageView leftImage;
    private DrawableImageView topRightImage;
    private DrawableImageView bottomRightImage;
    private View leftDivider;
    private View horizontalDivider;
    private PageModuleGroup.ModuleGroupBean groupBean;

    /**
     * When the group gives no height, bigSize is used for a single item and smallSize for two or
     * three.
     */
    private ImageSize bigSize;
    private ImageSize smallSize;

    public HomeExpandModuleView(Context context) {
        super(context);
        initSizes();
    }

    public HomeExpandModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    /**
     * Does nothing for a null view or entry. The layout params are cast to LinearLayout's, so each
     * image must sit in a LinearLayout. The height is set before loading, and the image is
     * registered with DrawableViewHelper so that applyScrollOffset can refresh it.
     */
    private void loadImage(DrawableImageView image, ModuleEntryBean entry, int height) {
        if (image != null) {
            if (entry != null) {
                LayoutParams params = (LayoutParams) image.getLayoutParams();
                if (params != null) {
                    if (params.height != height) {
                        params.height = height;
                    }
                }
                String imgUrl = entry.getImgUrl();
                if (imgUrl != null) {
                    imgUrl = UrlUtils.resolveUrl(imgUrl.trim());
                }
                final String cachePath = ShoppingHelper.getCachePath(imgUrl,
                        "/ColorOS/ShoppingCenter/CacheV3/");

                image.loadForced(imgUrl, cachePath);
                DrawableViewHelper.register(HomeExpandModuleView.this, image);
            }
        }
    }

    /**
     * Ignores an index past the end of the list or a null item. The index passed on is the item's
     * position in the group.
     */
    private void openEntry(List<ModuleEntryBean> items, String groupKey, int index) {
        if (items != null) {
            if (items.size() > index) {
                final ModuleEntryBean entry = items.get(index);
                if (entry != null) {
                    ModuleEntryController.onModuleClick(getContext(),
                            groupKey,
                            entry,
                            index,
                            "HomeActEntry");
                }
            }
        }
    }

    /**
     * bigSize takes the single-image height and bottom padding, and smallSize the multi-image
     * height and gap. Only the heights are read in refresh.
     */
    private void initSizes() {
        final int top2twoHeight = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_multi_images_height);
        final int smallPadding = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_multi_images_padding);
        final int smallGap = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_multi_images_gap);
        final int adverSingleImageHeight = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_single_image_height);
        final int left_right_padding = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_left_right_padding);
        final int bottomPadding = getResources().getDimensionPixelSize(
                R.dimen.shopping_tab_header_adver_bottom_padding);

        // The boolean picks the field: true stores the second value as bottomPadding, false stores
        // it as gap.
        bigSize = new ImageSize(adverSingleImageHeight, bottomPadding, true);
        smallSize = new ImageSize(top2twoHeight, smallGap, false);
    }

    @Override
    public final void refresh() {
        final List<ModuleEntryBean> items = groupBean != null ? groupBean.getItems() : null;
        if (ListUtils.isEmpty(items)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            DrawableViewHelper.remove(this);
            int imageHeight = 0;
            // Only the first three items are shown.
            final int size = Math.min(3, items.size());
            if (groupBean != null) {
                // A positive group height wins: 360 gives 120dp, converted to pixels. Without it,
                // one item uses the single-image height and two or three use the multi-image
                // height.
                int height = groupBean.getHeight();
                if (height > 0) {
                    imageHeight = DisplayUtils.dipToPx(getContext(), height / 3f);
                } else if (size == 1) {
                    imageHeight = bigSize.height;
                } else {
                    imageHeight = smallSize.height;
                }
            }
            switch (size) {
                case 1: {
                    leftImage.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.GONE);
                    topRightImage.setVisibility(View.GONE);
                    bottomRightImage.setVisibility(View.GONE);
                    leftDivider.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                    loadImage(leftImage, items.get(0), imageHeight);
                    break;
                }
                // With two items the right column shows only its top tile, at the full base
                // height.
                case 2: {
                    leftImage.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                    topRightImage.setVisibility(View.VISIBLE);
                    bottomRightImage.setVisibility(View.GONE);
                    leftDivider.setVisibility(View.VISIBLE);
                    horizontalDivider.setVisibility(View.GONE);
                    loadImage(leftImage, items.get(0), imageHeight);
                    loadImage(topRightImage, items.get(1), imageHeight);
                    break;
                }
                case 3: {
                    leftImage.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                    topRightImage.setVisibility(View.VISIBLE);
                    bottomRightImage.setVisibility(View.VISIBLE);
                    leftDivider.setVisibility(View.VISIBLE);
                    horizontalDivider.setVisibility(View.VISIBLE);
                    loadImage(leftImage, items.get(0), imageHeight);
                    // The right column stacks two tiles, so each gets half the base height,
                    // rounded down by integer division: 121 px gives 60 px each.
                    loadImage(topRightImage, items.get(1), imageHeight / 2);
                    loadImage(bottomRightImage, items.get(2), imageHeight / 2);
                    break;
                }
            }
        }
    }

    @Override
    public final void applyScrollOffset(int offset) {
        // Passes this view's top plus the scroll offset to DrawableViewHelper for the images
        // registered in loadImage.
        DrawableViewHelper.refresh(getContext(), this, getTop() + offset);
    }

    @Override
    public final boolean isSameGroup(HomeHeaderLayout.ModuleItem r) {
        // A null other item or a null group key never matches.
        String srcGroupKey = r != null ? r.getGroupKey() : null;
        String tarGroupKey = getGroupKey();
        return srcGroupKey != null && srcGroupKey.equals(tarGroupKey);
    }

    @Override
    public String getGroupKey() {
        return groupBean != null ? groupBean.getGroupKey() : null;
    }

    @Override
    public int getLayoutParamsHeight() {
        // Always wraps its content. The actual height comes from the image heights set in
        // refresh.
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftImage = (DrawableImageView) findViewById(R.id.adver_left_img);
        topRightImage = (DrawableImageView) findViewById(R.id.adver_right_top_img);
        bottomRightImage = (DrawableImageView) findViewById(R.id.adver_right_bottom_img);
        rightLayout = findViewById(R.id.adver_right_layout);
        leftDivider = findViewById(R.id.adver_left_vertical_divider);
        horizontalDivider = findViewById(R.id.adver_right_horizontal_divider);

        // All three tiles share this view as their listener; onClick tells them apart by id.
        leftImage.setOnClickListener(this);
        topRightImage.setOnClickListener(this);
        bottomRightImage.setOnClickListener(this);
    }

    @Override
    public void setGroupBean(com.oppo.ulike.shopping.model.PageModuleGroup.ModuleGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    @Override
    public void onClick(View v) {
        // Reads the current group items, so taps follow the last setGroupBean call even before
        // refresh runs.
        List<ModuleEntryBean> items = groupBean != null ? groupBean.getItems() : null;
        if (!ListUtils.isEmpty(items)) {
            switch (v.getId()) {
                case R.id.adver_left_img: {
                    openEntry(items, groupBean.getGroupKey(), 0);
                    break;
                }
                case R.id.adver_right_top_img: {
                    openEntry(items, groupBean.getGroupKey(), 1);
                    break;
                }
                case R.id.adver_right_bottom_img: {
                    openEntry(items, groupBean.getGroupKey(), 2);
                    break;
                }
            }
        }
    }

    /**
     * Holds an image height plus either a bottom padding or a gap; the field that is not chosen
     * stays 0.
     */
    final class ImageSize {
        int bottomPadding;
        int gap;
        int height;

        public ImageSize(int height, int bottomPadding, boolean isSingle) {
            if (isSingle) {
                this.height = height;
                this.bottomPadding = bottomPadding;
            } else {
                this.height = height;
                this.gap = bottomPadding;
            }
        }
    }
}
