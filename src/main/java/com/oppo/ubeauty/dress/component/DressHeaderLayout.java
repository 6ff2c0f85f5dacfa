/*
 * Header of the dress feed: a publish date and three category tiles placed side by side in a
 * relative container. createItems inflates the tiles and sizes them from the screen width.
 * bindCategories fills them by each category's position, and reloadImages asks each tile to fetch
 * its picture again. The container and date view come from onFinishInflate, so the header must be
 * inflated from its layout, and createItems called afterwards, before the other methods are
 * useful.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.dress.view.DressDailyPublishDateView;
import com.oppo.ulike.shopping.model.DressCategoryInfo;

import java.util.List;

/**
 * Description:顶部的分类
 */
public class DressHeaderLayout extends LinearLayout {

    public static final String TAG = DressHeaderLayout.class.getSimpleName();

    private Context context;
    private Resources resources;
    private LayoutInflater inflater;

    private RelativeLayout mediaLayout;
    private int itemWidth;
    private int itemHeight;
    private int itemSpace;
    private int sideMargin;
    /**
     * The width left after the side margins and gaps is divided among this many tiles.
     */
    private final int columnCount = 3;

    private DressHeaderItemLayout leftItem;
    private DressHeaderItemLayout centerItem;
    private DressHeaderItemLayout rightItem;
    private DressDailyPublishDateView publishDateView;

    public DressHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        resources = context.getResources();
    }

    public DressHeaderLayout(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        resources = context.getResources();
    }

    public final void createItems() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        leftItem = (DressHeaderItemLayout) inflater.inflate(R.layout.
                dress_content_header_item_layout, this, false);
        centerItem = (DressHeaderItemLayout) inflater.inflate(R.layout.
                dress_content_header_item_layout, this, false);
        rightItem = (DressHeaderItemLayout) inflater.inflate(R.layout.
                dress_content_header_item_layout, this, false);

        // Fixed ids are needed so the center tile's RIGHT_OF rule can refer to the left tile.
        leftItem.setId(1);
        centerItem.setId(2);
        rightItem.setId(3);
        itemSpace = resources.getDimensionPixelSize(R.dimen.meida_top_type_image_space);
        sideMargin = resources.getDimensionPixelSize(R.dimen.meida_top_type_image_margin_side);
        // Screen width minus two side margins and two gaps, split in three with integer division.
        // With width 1080, margin 30 and space 15: (1080 - 90) / 3 = 330, and 3 × 330 + 2 × 15 + 2
        // × 30 = 1080. With width 1081 the result is still 330, so 1 px is dropped.
        itemWidth = (DisplayUtils.getScreenWidth(context) - (sideMargin + itemSpace) * 2) /
                columnCount;
        itemHeight = resources.getDimensionPixelSize(R.dimen.meida_top_type_image_height);

        RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(
                itemWidth, itemHeight);
        // The left and right tiles pin to the container edges; only the center tile is placed
        // relative to a sibling.
        lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        ViewGroup.MarginLayoutParams lpCenterParams =
                new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
        // The gap goes on both sides of the center tile, so the left and right tiles need no
        // margins of their own.
        lpCenterParams.setMargins(itemSpace, 0, itemSpace, 0);
        RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(lpCenterParams);
        lpCenter.addRule(RelativeLayout.RIGHT_OF, leftItem.getId());
        lpCenter.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(
                itemWidth, itemHeight);
        lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        leftItem.applyCover();
        centerItem.applyCover();
        rightItem.applyCover();

        // If the container was not found, the tiles are built and sized but never shown.
        if (mediaLayout != null) {
            mediaLayout.addView(leftItem, lpLeft);
            mediaLayout.addView(centerItem, lpCenter);
            mediaLayout.addView(rightItem, lpRight);
        }
    }

    public final void bindCategories(long publisDate, List<DressCategoryInfo> categoryList) {
        // A non-positive date leaves the date view unchanged. publishDateView is used without a
        // null check, and categoryList must not be null because it is iterated directly.
        if (publisDate > 0) {
            publishDateView.setDate(publisDate, true);
        }

        for (DressCategoryInfo dressCategoryInfo : categoryList) {
            if (dressCategoryInfo != null) {
                // Position 1, 2 or 3 picks the left, center or right tile, and other positions are
                // skipped. A repeated position rebinds the same tile, so the later entry wins.
                switch (dressCategoryInfo.getPosition()) {
                    case 1:
                        if (leftItem != null) {
                            leftItem.bind(dressCategoryInfo);
                        }
                        break;
                    case 2:
                        if (centerItem != null) {
                            centerItem.bind(dressCategoryInfo);
                        }
                        break;
                    case 3:
                        if (rightItem != null) {
                            rightItem.bind(dressCategoryInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void reloadImages() {
        // Tiles that were never bound hold no url and skip the reload.
        if (leftItem != null) {
            leftItem.reloadImage();
        }

        if (centerItem != null) {
            centerItem.reloadImage();
        }

        if (rightItem != null) {
            rightItem.reloadImage();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mediaLayout = (RelativeLayout) findViewById(R.id.meida_top_type_layout);
        publishDateView = (DressDailyPublishDateView) findViewById(R.id.meida_top_publish_date);
    }

}
