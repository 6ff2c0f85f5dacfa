/*
 * Lays out products two per row in a waterfall list, each row drawn by one
 * DressWaterFallItemCombineView. getCount counts rows, while getItem indexes single products, and
 * getView maps row r to products 2r and 2r+1. Images load at once only for the first rows or right
 * after addProducts. Otherwise they wait until onChildScrolled sees the list go idle, and it then
 * asks every visible row and the header to load. A click goes through ScrollItemClickListener,
 * which records the product index in clickPosition before calling the registered
 * ProductClickListener.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.WaterfallAdapter;
import com.oppo.ubeauty.dress.component.DressHeaderLayout;
import com.oppo.ubeauty.dress.view.DressWaterFallItemCombineView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public class DressCombineWaterFallAdapter extends WaterfallAdapter
        implements ScrollStateRefreshListener.ChildScrollCallback {

    public static final String TAG = DressCombineWaterFallAdapter.class.getSimpleName();

    /**
     * Read directly by ScrollItemClickListener; when it is null, clicks do nothing and
     * clickPosition is left unchanged.
     */
    ProductClickListener clickListener;

    private final int spanCount = 3;
    public final int columnCount = 3;

    private List<ShoppingProduct> products;
    private LayoutInflater inflater;
    private int itemWidth;
    private int itemSize;
    private int gap;
    private int sideMargin; // 外边界大小
    private Context context;
    private Resources resources;
    private DressHeaderLayout headerLayout;
    /**
     * Holds a product index, not a row index, because ScrollItemClickListener stores the position
     * passed from getView after doubling.
     */
    int clickPosition = -1;

    /**
     * Set by addProducts and cleared by onScrolled, so rows built just after an append load their
     * images without waiting for the list to go idle.
     */
    private boolean hasMore = false;

    public DressCombineWaterFallAdapter(Context context, List<ShoppingProduct> products, int width,
            DressHeaderLayout headerLayout) {
        super();
        this.context = context;
        resources = this.context.getResources();
        inflater = LayoutInflater.from(this.context);
        this.headerLayout = headerLayout;

        // All row spacing derives from a 2dp gap; itemSize is four gaps, so a 3px gap gives 12px.
        gap = DisplayUtils.dipToPx(context, 2.0F);
        itemSize = gap * 4;
        sideMargin = resources.getDimensionPixelSize(R.dimen.meida_top_type_image_margin_side);
        // Each of the two cells gets half the width minus one side margin; a 1080px width with a
        // 20px margin gives 520px cells.
        itemWidth = width / 2 - sideMargin;

        this.products = new ArrayList<ShoppingProduct>();
        if (products != null) {
            this.products.addAll(products);
        }
    }

    @Override
    public void onScrolled() {
        hasMore = false;
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the contents in place; a null list is ignored and keeps the current products.
     */
    public void setProducts(List<ShoppingProduct> products) {
        if (products == null) {
            return;
        }
        this.products.clear();
        this.products.addAll(products);
        notifyDataChanged();
    }

    @Override
    public boolean isScrollStateHandled(int scrollState) {
        return scrollState == OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public boolean onChildScrolled(ViewGroup lstGroup, int scrollState, View lstView, int headerViewsCount) {
        // Only the idle state triggers loading, matching isScrollStateHandled. The return value
        // false leaves the event to other handlers.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (headerLayout != null) {
                headerLayout.reloadImages();
            }

            int childViewCount = lstGroup.getChildCount();
            View cView = null;
            for (int i = 0; i < childViewCount; ++i) {
                cView = lstGroup.getChildAt(i);
                if (cView instanceof DressWaterFallItemCombineView) {
                    ((DressWaterFallItemCombineView) cView).loadImages();
                }
            }
        }

        return false;
    }

    public void addProducts(List<ShoppingProduct> products) {
        if (products == null) {
            return;
        }
        // Appends without clearing and raises hasMore so the rows for the new data load images on
        // creation.
        this.products.addAll(products);
        hasMore = true;
        notifyDataChanged();
    }

    public List<ShoppingProduct> getProducts() {
        if (products == null) {
            return null;
        }
        // Returns a copy, so callers cannot change the adapter's list behind its back.
        return new ArrayList<ShoppingProduct>(products);
    }

    public int getClickPosition() {
        if (clickPosition < 0) {
            return -1;
        }
        return clickPosition;
    }

    @Override
    public int getCount() {
        int count = products.size();
        // Rounds up to whole rows: 5 products give 5/2 + 5%2 = 3 rows, the last with only a left
        // cell.
        return count / 2 + count % 2;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows 0 to 3 always load immediately, so the first screen fills before any scroll event.
        boolean loadNow = position <= 3 || hasMore;

        DressWaterFallItemCombineView itemView;
        if (convertView instanceof DressWaterFallItemCombineView) {
            itemView = (DressWaterFallItemCombineView) convertView;
            // A recycled row drops its old images before it is rebound to new products.
            itemView.clearImages();
        } else {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            itemView = new DressWaterFallItemCombineView(context);
            itemView.initItems(itemWidth, sideMargin, gap, itemSize);
        }

        // Converts the row index into the left product's index; for row 2 that is products 4 and
        // 5. With 5 products, index 5 is past the end, so oRight is null and the right cell gets
        // no listener.
        position = position * 2;

        Object oLeft = getItem(position);
        Object oRight = getItem(position + 1);

        itemView.bindProducts(oLeft, oRight,
                createClickListener(oLeft, position),
                createClickListener(oRight, position + 1),
                position, itemWidth, loadNow);
        return itemView;
    }

    private View.OnClickListener createClickListener(Object data, int clkPos) {
        // A missing product (the empty right cell of an odd last row) gets no click listener.
        return data == null ? null : new ScrollItemClickListener(this, clkPos, data);
    }

    public interface ProductClickListener {
        public void onProductClick(ShoppingProduct product);
    }

    public static void prepare() {
    }
}
