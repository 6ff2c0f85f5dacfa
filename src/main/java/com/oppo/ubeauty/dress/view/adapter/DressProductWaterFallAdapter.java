/*
 * Feeds a single-column-per-item waterfall of products, with optional extra rows built around the
 * normal item view. When advertising is on and advertisements exist, position 0 shows the first
 * advertisement and every product shifts down by one. A product whose first extra value parses to
 * a positive time is wrapped with a date header. From position 10 on, a product matched by
 * lastScanHelper is wrapped with a "last scanned here" marker. Images load at once for the first
 * positions or after appendItems; otherwise onChildScrolled loads them when scrolling stops. In
 * the same pass it sends a one-time statistics event once the marker's row has been shown.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.PLA_AbsListView;
import com.oppo.ubeauty.basic.view.waterfall.WaterfallAdapter;
import com.oppo.ubeauty.dress.view.DressDailyPublishDateView;
import com.oppo.ubeauty.dress.view.DressWaterFallItemView;
import com.oppo.ubeauty.shopping.list.ProductMatcher;
import com.oppo.ubeauty.shopping.view.ShopWaterFallAdvertiseView;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

import java.util.ArrayList;
import java.util.List;

public final class DressProductWaterFallAdapter extends WaterfallAdapter
        implements ScrollStateRefreshListener.ChildScrollCallback {
    /**
     * Read directly by ProductItemClickListener; when it is null, clicks are ignored and
     * clickPosition is not updated.
     */
    ProductClickListener clickListener;
    private final int spanCount = 3;
    private List<WaterfallAdvertise> advertises;
    private List<ShoppingProduct> items = new ArrayList<ShoppingProduct>();
    private LayoutInflater inflater;
    private int itemSize;
    private int gap;
    private Context context;

    private boolean showAdvertise;

    int clickPosition = -1;

    // 最后扫描到这里
    private ProductMatcher lastScanHelper;
    /** 最后扫描到这里提示项下方商品的上边距 */
    private int lastScanPadding;
    /** 最后扫描到这里的位置 */
    private int lastScanPosition = Integer.MAX_VALUE;

    /**
     * Set by appendItems and cleared by onScrolled; while true, every newly built row loads its
     * image immediately.
     */
    private boolean hasMore = false;
    private boolean showUpdateTime; // 是否显示时间。

    /** 瀑布流控件持有者 */
    public final class ProductViewHolder {
        /** 商品瀑布流 */
        DressWaterFallItemView itemView;
    }

    /** 瀑布流广告持有者 */
    public final class AdvertiseViewHolder {
        /** 广告瀑布流 */
        ShopWaterFallAdvertiseView advertiseView;
    }

    public DressProductWaterFallAdapter(Context context, List<ShoppingProduct> products, int width) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        gap = DisplayUtils.dipToPx(context, 2.0F);
        // Each cell takes half of the given width, for example 540px from 1080px, and the image
        // sizes are scaled from that.
        itemSize = width / 2;

        if (products != null) {
            this.items.addAll(products);
        }
    }

    /**
     * Expects a view already bound by createClickListener, which stores the Integer position tag
     * read here. It loads the image as a side effect.
     */
    private static int readPosition(DressWaterFallItemView itemView) {
        int position = (Integer) itemView.getTag(R.id.tag_product_position_in_list);
        itemView.loadImage();
        return position;
    }

    /**
     * Binds the product to the view, sizes its image, optionally loads it and tags the position.
     * It returns the attached listener, or null when the product is null, in which case the view
     * is left unbound.
     */
    private View.OnClickListener createClickListener(Object product, DressWaterFallItemView itemView, int position, boolean loadImageNow) {
        ProductItemClickListener listener = null;
        ShoppingProduct item = product != null ? (ShoppingProduct) product : null;
        if (item != null) {
            // 如果获取的宽高有错，则直接给一个默认宽高
            float width = item.getConvertedWidth();
            float height = item.getConvertedHeight();
            // Used when the product reports no usable size. Otherwise the ratio is height over
            // width, for example 400x600 gives 1.5.
            float imageRatio = 4.0f / 3.0f;
            if (width > 0 && height > 0) {
                imageRatio = height / width;
            }
            // 调整图片尺寸
            if (imageRatio > 0) {
                itemView.resizeImage(itemSize, imageRatio);
            }
            itemView.bind(item);
            if (loadImageNow) {
                itemView.loadImage();
            }
            listener = new ProductItemClickListener(this, position, item);
            itemView.setOnClickListener(listener);
            itemView.setTag(R.id.tag_product_position_in_list, position);
        }

        return listener;
    }

    /**
     * Resetting to Integer.MAX_VALUE makes the event fire once per placement of the marker, not on
     * every idle scroll.
     */
    private void recordLastScan() {
        if (lastScanHelper != null) {
            StatisticsUtil.sendEvent(context, "scan_to_fashion_boy_last_scan_here");
            lastScanPosition = Integer.MAX_VALUE;
        }
    }

    @Override
    public void onScrolled() {
        hasMore = false;
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<ShoppingProduct> products) {
        if (products != null) {
            this.items.clear();
            this.items.addAll(products);
            dispatchDataChanged();
        }
    }

    @Override
    public boolean isScrollStateHandled(int scrollState) {
        return scrollState == OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public boolean onChildScrolled(ViewGroup lstGroup, int scrollState, View lstView, int headerViewsCount) {
        // Walks every visible child once. Ad views reload, and plain or wrapped item views load
        // their image and report their position. Reaching a wrapped view sends the event at once.
        // After the loop, pos holds the position of the last item view in child order; if that
        // lies past the marker row, the event is sent as well.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            int pos = 0;
            int childViewCount = lstGroup.getChildCount();
            for (int i = 0; i < childViewCount; i++) {
                View childView = lstGroup.getChildAt(i);

                if (childView instanceof ShopWaterFallAdvertiseView) {
                    final ShopWaterFallAdvertiseView advertiseView = (ShopWaterFallAdvertiseView) childView;
                    advertiseView.reloadImage();
                } else if (childView instanceof DressWaterFallItemView) {
                    pos = readPosition((DressWaterFallItemView) childView);
                } else if (childView != null) {
                    Object tag = childView.getTag();

                    // Wrapped rows are LinearLayouts whose tag is the inner item view, as set in
                    // getView.
                    if (tag instanceof DressWaterFallItemView) {
                        pos = readPosition((DressWaterFallItemView) tag);

                        recordLastScan();
                    }
                }
            }
            if (pos > lastScanPosition) {
                recordLastScan();
            }
        }

        return false;
    }

    /**
     * 替换数据
     *
     * @param products 新的数据 <br>
     *                 <b>功能简述：</b>替换数据<br>
     */
    public void replaceItems(List<ShoppingProduct> products) {
        if (products != null) {
            this.items.clear();
            this.items.addAll(products);
            notifyDataChanged();
        }
    }

    /**
     * 添加数据到列表后面
     *
     * @param products
     */
    public void appendItems(List<ShoppingProduct> products) {
        // Raising hasMore lets the newly appended rows load their images immediately when they are
        // first built.
        if (products != null) {
            this.items.addAll(products);
            hasMore = true;
            notifyDataChanged();
        }
    }

    public List<ShoppingProduct> getItems() {
        if (items == null) {
            return null;
        }
        // A copy, so callers cannot change the adapter's list behind its back.
        return new ArrayList<ShoppingProduct>(items);
    }

    public int getClickPosition() {
        // Positions outside the current item range, as can happen after data is replaced, are
        // reported as -1.
        if (clickPosition < 0 || clickPosition >= this.getCount()) {
            return -1;
        }
        return clickPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions 0 to 3 always load at once, so the first screen fills before any scroll.
        boolean loadNow = position <= 3 || hasMore;
        View view = null;
        // Slot 0 is the advertisement only when the flag is on and the list has entries; otherwise
        // the products start at position 0.
        if (showAdvertise && !ListUtils.isEmpty(advertises)) {
            if (position == 0) {
                if (convertView instanceof ShopWaterFallAdvertiseView) {
                    view = convertView;
                } else {
                    view = null;
                }
                AdvertiseViewHolder holder;
                if (view == null) {
                    holder = new AdvertiseViewHolder();
                    view = inflater.inflate(R.layout.shop_water_fall_advertise_item, parent, false);
                    // 控件
                    holder.advertiseView = (ShopWaterFallAdvertiseView) view.findViewById(R.id.item_layout);
                    // 布局参数
                    holder.advertiseView.setLayoutParams(new PLA_AbsListView.LayoutParams(itemSize));
                    // 内边距
                    holder.advertiseView.setPadding(gap, gap, gap, gap);
                    // 广告实体类
                    holder.advertiseView.bind(advertises.get(0), "click_waterfall_first_adavertise");
                    // 设定广告图尺寸
                    holder.advertiseView.setImageSize(itemSize, itemSize * 739 / 517);
                    // 是否加载广告图
                    if (loadNow) {
                        holder.advertiseView.reloadImage();
                    }
                    view.setTag(holder);
                } else {
                    holder = (AdvertiseViewHolder) view.getTag();
                    // A recycled advertisement view keeps its earlier binding and only clears its
                    // image; a newly inflated one binds and, if loadNow is set, loads.
                    holder.advertiseView.clearImage();
                }
                return view;
            } else {
                // List position p now shows product p-1; Math.max guards the index against going
                // negative.
                position = Math.max(0, position - 1);
            }
        }

        Object tag = getItem(position);
        DressWaterFallItemView itemView = null;
        View updateTimeView = null;
        int updateTimePadding = 0;
        // The date header is used only when extras[0] parses to a positive value; a missing or
        // unparsable value falls back to 0 and gives a plain row.
        if (showUpdateTime && tag instanceof ShoppingProduct) {
            long updateTime = 0;
            String[] extras = ((ShoppingProduct) tag).getExtra();
            if (extras != null && extras.length > 0) {
                updateTime = ParseUtils.parseLong(extras[0], 0L);
            }
            if (updateTime > 0) {
                DressDailyPublishDateView dateView = (DressDailyPublishDateView) inflater
                        .inflate(R.layout.dress_water_fall_update_time_item, null);
                int updateTimeHeight = context.getResources().getDimensionPixelSize(
                        R.dimen.shop_waterfall_updatetime_item_height);
                dateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, updateTimeHeight));
                dateView.setDate(updateTime, false);
                itemView = null;
                updateTimeView = dateView;
                // The item below the header is pushed down by one and a half gaps, for example 9px
                // for a 6px gap.
                updateTimePadding = gap * 3 / 2;
            }
        } else if (position >= 10 && lastScanHelper != null && lastScanHelper.matches(tag)) {
            // 最后扫描到这里
            itemView = null;
            updateTimeView = inflater.inflate(R.layout.shop_water_fall_last_scan_here, null);
            int lastScanHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.shop_waterfall_last_scan_here_height);
            updateTimeView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, lastScanHeight));
            updateTimePadding = lastScanPadding;
            lastScanPosition = position;
        }

        // Wrapped rows are always built new and never recycled. The tag points at the inner item
        // view so onChildScrolled can reach it.
        if (updateTimeView != null) {
            itemView = (DressWaterFallItemView) inflater.inflate(R.layout.dress_water_fall_item_view, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(0, updateTimePadding, 0, 0);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new PLA_AbsListView.LayoutParams(itemSize));
            linearLayout.setPadding(gap, gap, gap, gap);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(updateTimeView);
            linearLayout.addView(itemView);

            itemView.setOnClickListener(createClickListener(tag, itemView, position, loadNow));
            // Clearing the header's listener keeps clicks on the date or marker from acting as a
            // product click.
            updateTimeView.setOnClickListener(null);
            linearLayout.setTag(itemView);

            view = linearLayout;
        }

        // 前面的处理都不满足
        if (view == null) {
            ProductViewHolder holder;
            // Only a plain item view is reused; a recycled advertisement view or wrapper is
            // discarded and a fresh row is inflated.
            if (convertView instanceof DressWaterFallItemView) {
                view = convertView;
            } else {
                view = null;
            }
            if (view == null) {
                holder = new ProductViewHolder();
                view = inflater.inflate(R.layout.dress_water_fall_item_view, null);
                holder.itemView = (DressWaterFallItemView) view.findViewById(R.id.item_layout);
                holder.itemView.setLayoutParams(new PLA_AbsListView.LayoutParams(itemSize));
                holder.itemView.setPadding(gap, gap, gap, gap);
                view.setTag(holder);
            } else {
                holder = (ProductViewHolder) view.getTag();
                holder.itemView.clearImage();
            }

            // The listener is attached inside the call, so the return value is not needed here.
            createClickListener(tag, holder.itemView, position, loadNow);
        }

        return view;
    }

    public interface ProductClickListener {
        /**
         * 产品点击事件
         *
         * @param product 产品实体 <br>
         *                <b>功能简述：</b>产品点击事件<br>
         */
        void onProductClick(ShoppingProduct product);
    }
}
